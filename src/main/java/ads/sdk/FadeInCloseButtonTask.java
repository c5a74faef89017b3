/*
 * Shows the expanded dialog's close button by fading its alpha from 0 to 1 over a duration read
 * from SDK settings. CloseButtonFadeListener makes the button clickable when the fade ends. If
 * there is no button, or any step throws, the dialog's close handling runs instead of the fade.
 */
package ads.sdk;

import android.view.View;
import android.view.animation.AlphaAnimation;

class FadeInCloseButtonTask implements Runnable {
    final ExpandedAdDialog dialog;

    FadeInCloseButtonTask(final ExpandedAdDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        try {
            // With no button yet, close handling runs instead of the fade.
            if (dialog.closeButton == null) {
                dialog.handleCloseButton();
                return;
            }

            dialog.closeButton.setVisibility(View.VISIBLE);
            // Raised above its sibling views so the fade draws over them in the container.
            dialog.closeButton.bringToFront();

            final AlphaAnimation fadeIn = new AlphaAnimation(0, 1);
            fadeIn.setDuration(dialog.sdk.get(SettingKeys.EXPANDED_CLOSE_FADE_DURATION));
            fadeIn.setAnimationListener(new CloseButtonFadeListener(this));

            dialog.closeButton.startAnimation(fadeIn);
        } catch (final Throwable th) {
            dialog.logger.error("ExpandedAdDialog", "Unable to fade in close button", th);

            dialog.handleCloseButton();
        }
    }
}
