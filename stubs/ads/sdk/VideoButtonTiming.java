// Stand-in for the ad SDK (an ad service): when the video button fades in and out.
package ads.sdk;

public class VideoButtonTiming {
    private final long fadeInDelayMillis;
    private final long fadeOutDelayMillis;

    public VideoButtonTiming(long fadeInDelayMillis, long fadeOutDelayMillis) {
        this.fadeInDelayMillis = fadeInDelayMillis;
        this.fadeOutDelayMillis = fadeOutDelayMillis;
    }

    public long getFadeInDelayMillis() {
        return fadeInDelayMillis;
    }

    public long getFadeOutDelayMillis() {
        return fadeOutDelayMillis;
    }
}
