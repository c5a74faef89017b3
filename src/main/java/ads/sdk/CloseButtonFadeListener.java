/*
 * Animation listener for the expanded dialog's close-button fade-in. It makes the button clickable
 * only when the fade ends, so taps forwarded by CloseAreaClickListener take effect only after the
 * button has fully appeared.
 */
package ads.sdk;

import android.view.animation.Animation;

class CloseButtonFadeListener implements Animation.AnimationListener {

    private final FadeInCloseButtonTask fadeTask;

    CloseButtonFadeListener(final FadeInCloseButtonTask task) {
        this.fadeTask = task;
    }

    @Override
    public void onAnimationStart(final Animation animation) {
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        fadeTask.dialog.closeButton.setClickable(true);
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {
    }
}
