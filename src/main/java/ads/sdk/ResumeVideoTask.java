/*
 * Runnable that asks the activity to resume video playback from its last saved position.
 */
package ads.sdk;

class ResumeVideoTask implements Runnable {
    private final InterstitialActivity activity;

    ResumeVideoTask(final InterstitialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.resumeVideoFromLastPostition();
    }
}
