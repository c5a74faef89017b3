// Stand-in for the ad SDK (an ad service): its logger, writing to logcat.
package ads.sdk;

import android.util.Log;

public class AdLogger {
    public void logDebug(String tag, String message) {
        Log.d(tag, message);
    }

    public void logError(String tag, String message) {
        Log.e(tag, message);
    }

    public void info(String tag, String message) {
        Log.i(tag, message);
    }

    public void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public void error(String tag, String message) {
        Log.e(tag, message);
    }

    public void error(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
