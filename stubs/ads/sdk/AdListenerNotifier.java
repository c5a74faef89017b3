// Stand-in for the ad SDK (an ad service): hands ad events to the app's listener.
package ads.sdk;

import com.applovin.mediation.MaxAd;

public class AdListenerNotifier {
    public interface AdListener {
        void onAdLoaded(MaxAd ad);

        void onAdLoadFailed(String adUnitId, int errorCode);

        void onAdDisplayed(MaxAd ad);

        void onAdHidden(MaxAd ad);

        void onAdDisplayFailed(MaxAd ad, int errorCode);
    }

    public static void notifyAdLoaded(AdListener listener, MaxAd ad, AdSdk sdk) {
        if (listener != null) listener.onAdLoaded(ad);
    }

    public static void notifyAdLoadFailed(AdListener listener, String adUnitId, int errorCode, AdSdk sdk) {
        if (listener != null) listener.onAdLoadFailed(adUnitId, errorCode);
    }

    public static void notifyAdDisplayed(AdListener listener, MaxAd ad, AdSdk sdk) {
        if (listener != null) listener.onAdDisplayed(ad);
    }

    public static void notifyAdHidden(AdListener listener, MaxAd ad, AdSdk sdk) {
        if (listener != null) listener.onAdHidden(ad);
    }

    public static void notifyAdDisplayFailed(AdListener listener, MaxAd ad, int errorCode, AdSdk sdk) {
        if (listener != null) listener.onAdDisplayFailed(ad, errorCode);
    }
}
