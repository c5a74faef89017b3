/*
 * Error listener installed on the prepared player; it posts a PlayerErrorTask carrying both codes
 * to the activity's video handler.
 */
package ads.sdk;

import android.media.MediaPlayer;

class VideoPlayerErrorListener implements MediaPlayer.OnErrorListener {

    final VideoPreparedListener playerListener;

    VideoPlayerErrorListener(final VideoPreparedListener listener) {
        this.playerListener = listener;
    }

    @Override
    public boolean onError(final MediaPlayer player, final int what, final int extra) {
        playerListener.activity.videoHandler.post(new PlayerErrorTask(this, what, extra));
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener.
        return true;
    }
}
