/*
 * Keeps one process-wide count of live activities, raised by each create call and lowered by each
 * destroy call. Both methods are synchronized, so calls from any thread keep the count consistent.
 */
package ads.sdk;

import android.content.Context;

/**
 * Counts the app's live activities.
 */
public class ActivityTracker {
    private static final ActivityTracker INSTANCE = new ActivityTracker();
    private int liveActivities;

    public static ActivityTracker getInstance(Context context) {
        return INSTANCE;
    }

    public synchronized void onActivityCreate() {
        liveActivities++;
    }

    public synchronized void onActivityDestroy() {
        liveActivities--;
    }
}
