/*
 * Click handler that passes every click on the video view to the activity's video click handling.
 */
package ads.sdk;

import android.view.View;

class VideoClickListener implements View.OnClickListener {

    final InterstitialActivity activity;

    VideoClickListener(final InterstitialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        activity.handleVideoClick();
    }
}
