package ads.sdk;

import android.view.View;
import android.view.animation.AlphaAnimation;

/**
 * Shows the close button, fading it in only the first time it appears.
 */
class ShowCloseButtonTask implements Runnable {

    private final InterstitialActivity activity;

    ShowCloseButtonTask(final InterstitialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // If close button was faded in, just show it
            if (activity.closeButtonWasFadedIn) {
                // Later calls only make it visible again, without a second animation.
                activity.closeButton.setVisibility(View.VISIBLE);
            }
            // Otherwise we need to fade it in, if it wasn't already
            else {
                // Set before the animation, so a failure below still counts as the one fade-in.
                activity.closeButtonWasFadedIn = true;

                // The enlarged area is raised first so the button itself ends up on top.
                if (activity.isExtendedCloseAreaEnabled() && activity.closeButtonExpandedClickArea != null) {
                    activity.closeButtonExpandedClickArea.setVisibility(View.VISIBLE);
                    activity.closeButtonExpandedClickArea.bringToFront();
                }

                activity.closeButton.setVisibility(View.VISIBLE);
                activity.closeButton.bringToFront();

                final AlphaAnimation fadeIn = new AlphaAnimation(0, 1);
                fadeIn.setDuration(activity.sdk.get(SettingKeys.BUTTON_FADE_DURATION));
                fadeIn.setRepeatCount(0);

                activity.closeButton.startAnimation(fadeIn);
            }
        } catch (final Throwable t) {
            // If we aren't standing up we have a problem and we should just gracefully exit
            activity.dismiss();
        }
    }
}
