package ads.sdk;

import android.view.View;
import android.view.animation.Animation;

/**
 * Animation listener that shows the view at start and hides it at the end when fadeIn is false.
 */
class ToggleFadeListener implements Animation.AnimationListener {

    final InterstitialActivity activity;
    final View view;
    final boolean fadeIn;

    ToggleFadeListener(final InterstitialActivity activity, final View view, final boolean fadeIn) {
        this.activity = activity;
        this.view = view;
        this.fadeIn = fadeIn;
    }

    @Override
    public void onAnimationStart(final Animation animation) {
        // Visible at start, so a fade is seen whichever way it runs.
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        if (!fadeIn) {
            // Made INVISIBLE, not GONE, so the layout keeps the view's space.
            view.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {
    }
}
