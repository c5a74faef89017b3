// Stand-in for the ad SDK (an ad service): a full-screen ad with its loaded ad and listener.
package ads.sdk;

import android.app.Activity;

import com.applovin.mediation.MaxAd;

import java.util.concurrent.atomic.AtomicBoolean;

public class FullscreenAd {
    final AdLogger logger = new AdLogger();
    final String tag = "FullscreenAd";
    final String adUnitId;
    final AdSdk sdk = new AdSdk();
    final AdListenerNotifier.AdListener adListener;
    final AtomicBoolean hasExpiredAdUnitId = new AtomicBoolean();
    final AdSdk.RequestBuilder loadRequestBuilder = new AdSdk.RequestBuilder();
    final DisplayTracker displayTracker = new DisplayTracker();
    private final Activity activity;
    private MaxAd loadedAd;

    public FullscreenAd(String adUnitId, Activity activity, AdListenerNotifier.AdListener adListener) {
        this.adUnitId = adUnitId;
        this.activity = activity;
        this.adListener = adListener;
    }

    MaxAd getLoadedAd() {
        return loadedAd;
    }

    Activity getActivity() {
        return activity;
    }

    void clearAd() {
        loadedAd = null;
    }

    static void handleAdDisplayed(FullscreenAd ad, MaxAd shown) {
        ad.displayTracker.displayed = true;
    }

    static class DisplayTracker {
        boolean displayed;

        void reset() {
            displayed = false;
        }
    }

    class Listener {
        final FullscreenAd outer = FullscreenAd.this;
    }
}
