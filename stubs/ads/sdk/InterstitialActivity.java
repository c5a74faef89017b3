// Stand-in for the ad SDK (an ad service): the full-screen interstitial screen that plays an ad
// video with close, skip and mute buttons. Plain: it shows the video and closes on request.
package ads.sdk;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.applovin.impl.adview.AppLovinVideoView;
import com.applovin.sdk.AppLovinAd;

import java.lang.ref.WeakReference;

public class InterstitialActivity extends Activity {
    final AdSdk sdk = new AdSdk();
    final AdLogger logger = new AdLogger();
    final Handler videoHandler = new Handler(Looper.getMainLooper());
    AppLovinVideoView videoView;
    ControlButton closeButton;
    ControlButton skipButton;
    View closeButtonExpandedClickArea;
    View skipButtonExpandedClickArea;
    VideoButtonView videoButton;
    ProgressBar countdownClock;
    ProgressBar progressBar;
    AdViewAd currentAd;
    WeakReference<MediaPlayer> mediaPlayerRef;
    StatsHelper statsManagerHelper;
    boolean videoMuted;
    boolean displayListenerNotified;
    boolean closeButtonWasFadedIn;
    boolean skipButtonWasFadedIn;
    boolean countdownCompleted;
    int computedLengthSeconds;
    long pausedTimeMillis;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoView = new AppLovinVideoView(this);
        closeButton = new ControlButton(this);
        closeButton.setOnClickListener(new CloseClickListener(this));
        setContentView(videoView);
    }

    void maybeSetPoststitialMuted(boolean muted) {
        videoMuted = muted;
    }

    void notifyAdDisplayed(AppLovinAd ad) {
        displayListenerNotified = true;
    }

    void onDialogHidden(AppLovinAd ad) {
        dismiss();
    }

    void handleCloseButtonClick() {
        dismiss();
    }

    void handleSkipButtonClick() {
        skipVideo();
    }

    boolean shouldContinueCountdownClockCountdown() {
        return !countdownCompleted;
    }

    boolean shouldContinueFullLengthVideoCountdown() {
        return videoView != null && videoView.isPlaying();
    }

    void fadeInCloseButton() {
        new ShowCloseButtonTask(this).run();
    }

    void fadeInSkipButton() {
        new ShowSkipButtonTask(this).run();
    }

    void toggleFade(View view, boolean fadeIn, long delayMillis) {
        if (view != null) {
            view.setVisibility(fadeIn ? View.VISIBLE : View.INVISIBLE);
        }
    }

    void handleMediaError() {
        dismiss();
    }

    void maybeForwardToWebView(String script) {
        logger.info("InterActivity", script);
    }

    void resumeVideoFromLastPostition() {
        videoView.seekTo((int) pausedTimeMillis);
        videoView.start();
    }

    boolean isExtendedCloseAreaEnabled() {
        return false;
    }

    void dismiss() {
        finish();
    }

    void updateWindowFlags() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    void clickThroughFromVideo() {
        dismiss();
    }

    void skipVideo() {
        videoView.stopPlayback();
        fadeInCloseButton();
    }

    void handleVideoClick() {
        toggleMute();
    }

    void handleVideoCompletion() {
        fadeInCloseButton();
    }

    void maybeShowBufferIndicator() {
    }

    void maybeHideBufferIndicator() {
    }

    boolean getVideoMutedInitially() {
        return videoMuted;
    }

    void maybeAttachCountdownClock() {
    }

    void maybeAttachMuteButton() {
    }

    void maybeAttachVideoButton() {
    }

    void maybeAttachProgressBar() {
    }

    void playVideo() {
        videoView.start();
    }

    void maybeScheduleReportRewardTask() {
        videoHandler.post(new GrantRewardTask(this));
    }

    void toggleMute() {
        videoMuted = !videoMuted;
        MediaPlayer player = mediaPlayerRef == null ? null : mediaPlayerRef.get();
        if (player != null) {
            player.setVolume(videoMuted ? 0f : 1f, videoMuted ? 0f : 1f);
        }
    }

    static class StatsHelper {
        int videoMuted;

        void recordVideoMuted(int muted) {
            videoMuted = muted;
        }
    }
}
