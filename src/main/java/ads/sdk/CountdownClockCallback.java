/*
 * Drives the interstitial's countdown clock from a progress timer. The timer asks the activity
 * whether to keep going and calls a tick, and each tick turns the gap between the video's current
 * position and a fixed end time into whole seconds left.
 */
package ads.sdk;

import android.view.View;

import java.util.concurrent.TimeUnit;

class CountdownClockCallback implements ProgressTimer.ProgressListener {

    final InterstitialActivity activity;
    /**
     * Playback position, in milliseconds, at which the clock reaches zero.
     */
    final long endTimeMillis;

    CountdownClockCallback(final InterstitialActivity activity, final long endTimeMillis) {
        this.activity = activity;
        this.endTimeMillis = endTimeMillis;
    }

    @Override
    public boolean shouldContinueProgress() {
        return activity.shouldContinueCountdownClockCountdown();
    }

    @Override
    public void onProgressTick() {
        if (activity.countdownClock != null) {
            final long currentMillis = activity.videoView.getCurrentPosition();
            // toSeconds truncates, e.g. end 15000 and position 13400 give 1 second, while position
            // 14200 gives 0, so the clock is hidden and the countdown is marked complete with 800
            // ms still to play.
            final long remainingLengthSeconds = TimeUnit.MILLISECONDS.toSeconds(endTimeMillis - currentMillis);

            // We don't want to show a negative number on the clock.
            if (remainingLengthSeconds <= 0) {
                activity.countdownClock.setVisibility(View.GONE);

                // Time is up
                activity.countdownCompleted = true;
            } else if (activity.shouldContinueCountdownClockCountdown()) {
                activity.countdownClock.setProgress((int) remainingLengthSeconds);
            }
        }
    }
}
