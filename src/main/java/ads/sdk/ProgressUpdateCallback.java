/*
 * Drives the interstitial's full-length progress bar from a progress timer. Each tick scales the
 * video's position by a maximum read from settings, or hides the bar once the activity says the
 * full-length countdown should stop.
 */
package ads.sdk;

import android.view.View;

class ProgressUpdateCallback implements ProgressTimer.ProgressListener {

    final InterstitialActivity activity;

    ProgressUpdateCallback(final InterstitialActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldContinueProgress() {
        return activity.shouldContinueFullLengthVideoCountdown();
    }

    @Override
    public void onProgressTick() {
        if (activity.progressBar != null) {
            if (activity.shouldContinueFullLengthVideoCountdown()) {
                final int animationDurationMillis = activity.sdk.get(SettingKeys.VIDEO_PROGRESS_MAX);
                // The value is position divided by duration, times the setting, e.g. 7500 of 30000
                // ms with a max of 10000 gives 0.25 × 10000 = 2500.
                final int percentViewed = (int) ((float) activity.videoView.getCurrentPosition()
                    / activity.videoView.getDuration() * animationDurationMillis);

                activity.progressBar.setProgress(percentViewed);
            } else {
                activity.progressBar.setVisibility(View.GONE);
            }
        }
    }
}
