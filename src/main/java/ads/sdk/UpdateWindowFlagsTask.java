/*
 * Runnable that has the activity recompute and apply its window flags when run.
 */
package ads.sdk;

class UpdateWindowFlagsTask implements Runnable {

    private final InterstitialActivity activity;

    UpdateWindowFlagsTask(final InterstitialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.updateWindowFlags();
    }
}
