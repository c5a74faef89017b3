/*
 * Click handler that flips the interstitial's mute state through the activity on every click of
 * its view.
 */
package ads.sdk;

import android.view.View;

class MuteToggleClickListener implements View.OnClickListener {

    private final InterstitialActivity activity;

    MuteToggleClickListener(final InterstitialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        activity.toggleMute();
    }
}
