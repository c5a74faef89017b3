/*
 * Error listener for the video view that posts a VideoViewErrorTask with the what and extra codes
 * to the activity's video handler; returning true marks the error handled.
 */
package ads.sdk;

import android.media.MediaPlayer;

class VideoViewErrorListener implements MediaPlayer.OnErrorListener {

    final InterstitialActivity activity;

    VideoViewErrorListener(final InterstitialActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(final MediaPlayer mediaPlayer, final int what, final int extra) {
        activity.videoHandler.post(new VideoViewErrorTask(this, what, extra));
        return true;
    }
}
