package ads.sdk;

import android.content.Context;
import android.content.Intent;

/**
 * Starts the service that shows the call screen for incoming calls.
 */
public class CoreServiceStarter {
    public static void start(Context context) {
        // Calling this again only delivers another start; one service instance runs.
        context.startService(new Intent(context, CoreService.class));
    }
}
