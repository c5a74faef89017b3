/*
 * Click handler for a secondary view that forwards each click to the activity's skip button,
 * running whatever listener that button has.
 */
package ads.sdk;

import android.view.View;

class ForwardSkipClickListener implements View.OnClickListener {

    final InterstitialActivity activity;

    ForwardSkipClickListener(final InterstitialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        activity.skipButton.performClick();
    }
}
