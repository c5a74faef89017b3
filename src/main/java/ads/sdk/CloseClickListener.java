/*
 * Click handler that hands every click on its view to the interstitial activity's close-button
 * handling.
 */
package ads.sdk;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final InterstitialActivity activity;

    CloseClickListener(final InterstitialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        activity.handleCloseButtonClick();
    }
}
