// Stand-in for the ad SDK (an ad service): the interstitial's implementation, with the accessors
// the app's ad code calls.
package com.applovin.impl.mediation.ads;

import android.app.Activity;

import ads.sdk.AdListenerNotifier;
import ads.sdk.AdSdk;

public class MaxInterstitialImpl {
    private final String adUnitId;
    private final Activity activity;
    private final AdListenerNotifier.AdListener listener;
    private final AdSdk sdk = new AdSdk();
    private final AdSdk.RequestBuilder requestBuilder = new AdSdk.RequestBuilder();

    public MaxInterstitialImpl(String adUnitId, Activity activity, AdListenerNotifier.AdListener listener) {
        this.adUnitId = adUnitId;
        this.activity = activity;
        this.listener = listener;
    }

    public static String getAdUnitId(MaxInterstitialImpl impl) {
        return impl.adUnitId;
    }

    public static AdSdk.RequestBuilder getRequestBuilder(MaxInterstitialImpl impl) {
        return impl.requestBuilder;
    }

    public static Activity getActivity(MaxInterstitialImpl impl) {
        return impl.activity;
    }

    public static AdListenerNotifier.AdListener getListener(MaxInterstitialImpl impl) {
        return impl.listener;
    }

    public static AdSdk getSdk(MaxInterstitialImpl impl) {
        return impl.sdk;
    }
}
