// Stand-in for the analytics service: logs each event to logcat.
package ads.sdk;

import android.content.Context;
import android.util.Log;

public class AnalyticsTracker {
    private static final AnalyticsTracker INSTANCE = new AnalyticsTracker();

    public static AnalyticsTracker getInstance(Context context) {
        return INSTANCE;
    }

    public void logEvent(Context context, String event) {
        Log.i("AnalyticsTracker", event);
    }

    public void logEventWithValue(Context context, String event, String value) {
        Log.i("AnalyticsTracker", event + "=" + value);
    }
}
