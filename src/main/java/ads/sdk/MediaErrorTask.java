/*
 * Runnable that hands control to the activity's media error handling when run.
 */
package ads.sdk;

class MediaErrorTask implements Runnable {

    private final InterstitialActivity activity;

    MediaErrorTask(final InterstitialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handleMediaError();
    }
}
