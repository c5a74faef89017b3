/*
 * Shows the activity's buffer indicator when the player starts buffering. Hides it when buffering
 * ends or the first video frame renders, and ignores every other info code.
 */
package ads.sdk;

import android.media.MediaPlayer;

class VideoInfoListener implements MediaPlayer.OnInfoListener {
    final VideoPreparedListener playerListener;

    VideoInfoListener(final VideoPreparedListener playerListener) {
        this.playerListener = playerListener;
    }

    @Override
    public boolean onInfo(final MediaPlayer mediaPlayer, final int what, final int extra) {
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START: {
                playerListener.activity.maybeShowBufferIndicator();
            }
            break;
            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
            case MediaPlayer.MEDIA_INFO_BUFFERING_END: {
                playerListener.activity.maybeHideBufferIndicator();
            }
            break;
        }

        // Returning false reports the info event as not handled.
        return false;
    }
}
