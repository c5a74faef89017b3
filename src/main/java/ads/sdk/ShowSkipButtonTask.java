/*
 * Fades in the interstitial's skip button once, from alpha 0 to 1 over a duration read from
 * settings, with no repeat. When the extended close area is on, it also shows the skip button's
 * larger click area above other views.
 */
package ads.sdk;

import android.view.View;
import android.view.animation.AlphaAnimation;

class ShowSkipButtonTask implements Runnable {

    private final InterstitialActivity activity;

    ShowSkipButtonTask(final InterstitialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // Only fade in if we haven't already
            if (!activity.skipButtonWasFadedIn && activity.skipButton != null) {
                // The flag is set before the animation starts, so a second run, or a run after a
                // failure partway through, does nothing.
                activity.skipButtonWasFadedIn = true;
                activity.skipButton.setVisibility(View.VISIBLE);

                final AlphaAnimation fadeIn = new AlphaAnimation(0, 1);
                fadeIn.setDuration(activity.sdk.get(SettingKeys.BUTTON_FADE_DURATION));
                fadeIn.setRepeatCount(0);

                activity.skipButton.startAnimation(fadeIn);

                if (activity.isExtendedCloseAreaEnabled() && activity.skipButtonExpandedClickArea != null) {
                    activity.skipButtonExpandedClickArea.setVisibility(View.VISIBLE);
                    activity.skipButtonExpandedClickArea.bringToFront();
                }
            }
        } catch (final Throwable th) {
            // We'll log but fall silent.
            activity.logger.warn("InterActivity", "Unable to show skip button: " + th);
        }
    }
}
