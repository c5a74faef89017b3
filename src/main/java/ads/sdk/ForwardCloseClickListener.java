/*
 * Click handler for a secondary view that forwards each click to the activity's close button,
 * running whatever listener that button has.
 */
package ads.sdk;

import android.view.View;

class ForwardCloseClickListener implements View.OnClickListener {

    final InterstitialActivity activity;

    ForwardCloseClickListener(final InterstitialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        activity.closeButton.performClick();
    }
}
