// Stand-in for the ad SDK (an ad service): the banner view's implementation, with the accessors
// the app's ad code calls.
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

    public static AdListenerNotifier.AdListener getAdListener(MaxAdViewImpl impl) {
        return impl.listener;
    }

    public static String getTag(MaxAdViewImpl impl) {
        return impl.tag;
    }

    public static AdLogger getLogger(MaxAdViewImpl impl) {
        return impl.logger;
    }

    public static AdViewAd getLoadedAd(MaxAdViewImpl impl) {
        return impl.loadedAd;
    }

    public static AdSdk getSdk(MaxAdViewImpl impl) {
        return impl.sdk;
    }

    public static Activity getActivity(MaxAdViewImpl impl) {
        return impl.activity;
    }

    public static MaxAdView getAdView(MaxAdViewImpl impl) {
        return impl.adView;
    }

    /** Makes the banner view visible. */
    public static void makeAdViewVisible(MaxAdViewImpl impl) {
        impl.adView.setAlpha(1f);
    }

    public static Object getLock(MaxAdViewImpl impl) {
        return impl.lock;
    }

    /** Fades the banner view in and then calls the listener. */
    public static void fadeInAdView(MaxAdViewImpl impl, AnimatorListenerAdapter listener) {
        impl.adView.animate().alpha(1f).setListener(listener).start();
    }

    /** Puts the ad's view into the banner view. */
    public static void attachAdView(MaxAdViewImpl impl, AdViewAd ad, android.view.View view) {
        impl.shownAd = ad;
        impl.adView.removeAllViews();
        impl.adView.addView(ad.getAdView());
    }

    /** Records the ad as the loaded one. */
    public static void setLoadedAd(MaxAdViewImpl impl, AdViewAd ad) {
        impl.loadedAd = ad;
    }

    /** Schedules the impression of an untracked ad. */
    public static void scheduleUntrackedImpression(MaxAdViewImpl impl, AdViewAd ad, long delayMillis) {
        impl.sdk.maybeScheduleRawAdImpressionPostback(ad);
    }

    /** Schedules the next refresh. */
    public static void scheduleRefresh(MaxAdViewImpl impl, long refreshMillis) {
        impl.refreshMillis = refreshMillis;
    }
}
