/*
 * Finishes setting up playback once the MediaPlayer is prepared. It keeps a weak handle on the
 * player, applies the activity's initial mute as volume 0 or 1, and records that choice. It then
 * sizes the video view from the video's dimensions, stores the duration in whole seconds, and
 * installs error and info listeners. Only when no paused position is stored does it attach the
 * on-screen controls, start playback and schedule the reward report.
 */
package ads.sdk;

import android.media.MediaPlayer;

import com.applovin.impl.adview.AppLovinVideoView;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    final InterstitialActivity activity;

    VideoPreparedListener(final InterstitialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(final MediaPlayer mediaPlayer) {
        // Weak, so the activity's handle does not by itself keep the player alive.
        activity.mediaPlayerRef = new WeakReference<>(mediaPlayer);

        final boolean shouldMute = activity.getVideoMutedInitially();
        final float volume = shouldMute ? 0.0f : 1.0f;
        mediaPlayer.setVolume(volume, volume);

        // Record if we muted the video
        if (activity.statsManagerHelper != null) {
            activity.statsManagerHelper.recordVideoMuted(shouldMute ? 1 : 0);
        }

        // Adjust AspectRatio to make VideoView correctly reflect current vid dimensions
        final int videoWidth = mediaPlayer.getVideoWidth();
        final int videoHeight = mediaPlayer.getVideoHeight();

        // Truncated to whole seconds, e.g. 30900 ms becomes 30.
        activity.computedLengthSeconds = (int) TimeUnit.MILLISECONDS.toSeconds(mediaPlayer.getDuration());

        activity.videoView.setVideoSize(videoWidth, videoHeight);

        if (activity.videoView instanceof AppLovinVideoView) {
            mediaPlayer.setDisplay(((AppLovinVideoView) activity.videoView).getHolder());
        }

        mediaPlayer.setOnErrorListener(new VideoPlayerErrorListener(this));

        mediaPlayer.setOnInfoListener(new VideoInfoListener(this));

        // Check to see if we already have recorded position information from before.
        if (activity.pausedTimeMillis == 0) {
            activity.maybeAttachCountdownClock();
            activity.maybeAttachMuteButton();
            activity.maybeAttachVideoButton();
            activity.maybeAttachProgressBar();

            activity.playVideo();

            activity.maybeScheduleReportRewardTask();
        }
    }
}
