/*
 * Thin wrappers over LocalBroadcastManager, so broadcasts stay inside this process; each call
 * fetches the manager for the given context.
 */
package ads.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * In-app broadcasts; receivers are called on the main thread.
 */
public class BroadcastUtils {

    /**
     * A receiver registered here must later be passed to unregisterReceiver, or the manager keeps
     * a reference to it.
     */
    public static void registerReceiver(Context context, IntentFilter filter, BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
    }

    public static void unregisterReceiver(Context context, BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }

    public static void sendBroadcast(Context context, Intent intent) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
