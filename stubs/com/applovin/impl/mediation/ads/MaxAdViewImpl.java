// Stand-in for the ad SDK (an ad service): the banner view's implementation. The accessor names
// are the ones the app's ad code calls.
package com.applovin.impl.mediation.ads;

import android.animation.AnimatorListenerAdapter;
import android.app.Activity;

import com.applovin.mediation.ads.MaxAdView;

import ads.sdk.AdListenerNotifier;
import ads.sdk.AdLogger;
import ads.sdk.AdSdk;
import ads.sdk.AdViewAd;

public class MaxAdViewImpl {
    private final Activity activity;
    private final MaxAdView adView;
    private final AdSdk sdk = new AdSdk();
    private final AdLogger logger = new AdLogger();
    private final Object lock = new Object();
    private final String tag = "MaxAdView";
    private AdListenerNotifier.AdListener listener;
    private AdViewAd loadedAd;
    private AdViewAd shownAd;
    private long refreshMillis;

    public MaxAdViewImpl(Activity activity, MaxAdView adView, AdListenerNotifier.AdListener listener) {
        this.activity = activity;
        this.adView = adView;
        this.listener = listener;
    }

    public static AdListenerNotifier.AdListener a(MaxAdViewImpl impl) {
        return impl.listener;
    }

    public static String b(MaxAdViewImpl impl) {
        return impl.tag;
    }

    public static AdLogger c(MaxAdViewImpl impl) {
        return impl.logger;
    }

    public static AdViewAd d(MaxAdViewImpl impl) {
        return impl.loadedAd;
    }

    public static AdSdk WW(MaxAdViewImpl impl) {
        return impl.sdk;
    }

    public static Activity WWWWWWWWWW(MaxAdViewImpl impl) {
        return impl.activity;
    }

    public static MaxAdView WWWWWWWWWWWW(MaxAdViewImpl impl) {
        return impl.adView;
    }

    /** Makes the banner view visible. */
    public static void WWWWWWWWWWWWW(MaxAdViewImpl impl) {
        impl.adView.setAlpha(1f);
    }

    public static AdSdk WWWWWWWWWWWWWW(MaxAdViewImpl impl) {
        return impl.sdk;
    }

    public static Object WWWWWWWWWWWWWWW(MaxAdViewImpl impl) {
        return impl.lock;
    }

    public static String WWWWWWWWWWWWWWWW(MaxAdViewImpl impl) {
        return impl.tag;
    }

    public static AdLogger WWWWWWWWWWWWWWWWW(MaxAdViewImpl impl) {
        return impl.logger;
    }

    public static AdSdk WWWWWWWWWWWWWWWWWW(MaxAdViewImpl impl) {
        return impl.sdk;
    }

    public static String WWWWWWWWWWWWWWWWWWW(MaxAdViewImpl impl) {
        return impl.tag;
    }

    public static AdLogger WWWWWWWWWWWWWWWWWWWW(MaxAdViewImpl impl) {
        return impl.logger;
    }

    /** Fades the banner view in and then calls the listener. */
    public static void W(MaxAdViewImpl impl, AnimatorListenerAdapter listener) {
        impl.adView.animate().alpha(1f).setListener(listener).start();
    }

    /** Puts the ad's view into the banner view. */
    public static void W(MaxAdViewImpl impl, AdViewAd ad, android.view.View view) {
        impl.shownAd = ad;
        impl.adView.removeAllViews();
        impl.adView.addView(ad.getAdView());
    }

    /** Records the ad as the one shown. */
    public static void W(MaxAdViewImpl impl, AdViewAd ad) {
        impl.loadedAd = ad;
    }

    /** Schedules the impression of an untracked ad. */
    public static void W(MaxAdViewImpl impl, AdViewAd ad, long delayMillis) {
        impl.sdk.maybeScheduleRawAdImpressionPostback(ad);
    }

    /** Schedules the next refresh. */
    public static void W(MaxAdViewImpl impl, long refreshMillis) {
        impl.refreshMillis = refreshMillis;
    }
}
