/*
 * Maps the three video-button actions, click-through, close and skip, onto the interstitial
 * activity. Each action logs an info line and then calls the matching activity method, with close
 * going straight to dismiss.
 */
package ads.sdk;

class VideoButtonListenerImpl implements VideoButtonView.VideoButtonListener {

    final InterstitialActivity activity;

    VideoButtonListenerImpl(final InterstitialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClickThrough(final VideoButton button) {
        activity.logger.info("InterActivity", "Clicking through from video button...");
        activity.clickThroughFromVideo();
    }

    @Override
    public void onClose(final VideoButton button) {
        activity.logger.info("InterActivity", "Closing ad from video button...");
        activity.dismiss();
    }

    @Override
    public void onSkip(final VideoButton button) {
        activity.logger.info("InterActivity", "Skipping video from video button...");
        activity.skipVideo();
    }
}
