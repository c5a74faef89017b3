// Stand-in: the player callback of the video player library (see IjkVideoView in stubs/).
package ads.sdk;

public interface VideoListener {
    void onCompletion();

    void onVideoSizeChanged(int width, int height);

    void onPrepared();

    void onError();
}
