// Stand-in for the ad SDK (an ad service): the view a banner ad is shown in.
package com.applovin.mediation.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class MaxAdView extends FrameLayout {
    /**
     * Takes no ad unit id, unlike the SDK's MaxAdView, whose constructors take one.
     */
    public MaxAdView(Context context) {
        super(context);
    }
}
