/*
 * Schedules a reward postback for the current ad at reward priority, at most once per ad.
 */
package ads.sdk;

class GrantRewardTask implements Runnable {

    private final InterstitialActivity activity;

    GrantRewardTask(final InterstitialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // getAndSet(true) flips the ad's flag atomically, so a second run for the same ad sees
        // true and schedules nothing.
        if (activity.currentAd != null
                && !activity.currentAd.getRewardGranted().getAndSet(true)) {
            final RewardPostback postback = new RewardPostback(activity.currentAd, activity.sdk);
            activity.sdk.getTaskManager().schedule(postback, TaskPriority.Priority.REWARD);
        }
    }
}
