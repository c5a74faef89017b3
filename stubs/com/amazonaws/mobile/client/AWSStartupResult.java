// Stand-in for the AWS mobile client (a sign-in service): the outcome of start-up.
package com.amazonaws.mobile.client;

public class AWSStartupResult {
    /**
     * Always true here; the AWS client's result reports whether an identity id was obtained.
     */
    public boolean isIdentityIdAvailable() {
        return true;
    }
}
