/*
 * Relays AppLovin display events to the interstitial activity, forwarding a display only while the
 * activity has not yet flagged its listener as notified, and forwarding every hide.
 */
package ads.sdk;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;

class AdDisplayListener implements AppLovinAdDisplayListener {

    final InterstitialActivity activity;

    AdDisplayListener(final InterstitialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void adDisplayed(final AppLovinAd ad) {
        if (!activity.displayListenerNotified) {
            activity.notifyAdDisplayed(ad);
        }
    }

    @Override
    public void adHidden(final AppLovinAd ad) {
        activity.onDialogHidden(ad);
    }
}
