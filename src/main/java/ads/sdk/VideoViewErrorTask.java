/*
 * Runs on the activity's video handler after a video view error. It logs both error codes under
 * the interstitial tag and then starts the activity's media error handling.
 */
package ads.sdk;

class VideoViewErrorTask implements Runnable {

    private final VideoViewErrorListener listener;
    private final int what;
    private final int extra;

    VideoViewErrorTask(final VideoViewErrorListener listener, final int what, final int extra) {
        this.listener = listener;
        this.what = what;
        this.extra = extra;
    }

    @Override
    public void run() {
        listener.activity.logger.error("InterActivity", "Video view error (" + what + "," + extra + ").");

        listener.activity.handleMediaError();
    }

}
