/*
 * Runnable that reapplies the activity's current videoMuted value to the poststitial through the
 * activity's maybe-set call.
 */
package ads.sdk;

class ApplyMuteTask implements Runnable {

    private final InterstitialActivity activity;

    ApplyMuteTask(final InterstitialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.maybeSetPoststitialMuted(activity.videoMuted);
    }
}
