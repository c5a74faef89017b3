/*
 * Click handler that hands every click on the skip button to the activity's skip handling.
 */
package ads.sdk;

import android.view.View;

class SkipClickListener implements View.OnClickListener {
    final InterstitialActivity activity;

    SkipClickListener(final InterstitialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View skipButton) {
        activity.handleSkipButtonClick();
    }
}
