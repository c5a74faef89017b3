package ads.sdk;

import android.content.Context;

/**
 * Keeps the call screen service running: at start, and after a video is applied.
 */
public class SyncHelper {
    /**
     * start and sync both only call CoreServiceStarter.start.
     */
    public static void start(Context context) {
        CoreServiceStarter.start(context);
    }

    public static void sync(Context context) {
        CoreServiceStarter.start(context);
    }
}
