// Stand-in for the AWS mobile client (a sign-in service): told when start-up is complete.
package com.amazonaws.mobile.client;

public interface AWSStartupHandler {
    void onComplete(AWSStartupResult result);
}
