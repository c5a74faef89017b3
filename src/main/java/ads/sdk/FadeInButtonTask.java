/*
 * Runnable that fades in one interstitial control button, choosing the activity's close or skip
 * fade by comparing the button with those two fields; any other button is ignored.
 */
package ads.sdk;

class FadeInButtonTask implements Runnable {

    final InterstitialActivity activity;
    final ControlButton button;

    FadeInButtonTask(final InterstitialActivity activity, final ControlButton button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void run() {
        if (button.equals(activity.closeButton)) {
            activity.fadeInCloseButton();
        } else if (button.equals(activity.skipButton)) {
            activity.fadeInSkipButton();
        }
    }
}
