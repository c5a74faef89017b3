/*
 * MediaPlayer completion listener that passes the end of playback to the activity's video
 * completion handling; the player object itself is not used.
 */
package ads.sdk;

import android.media.MediaPlayer;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {

    final InterstitialActivity activity;

    VideoCompletionListener(final InterstitialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(final MediaPlayer mediaPlayer) {
        activity.handleVideoCompletion();
    }
}
