/*
 * Wraps the system Vibrator in a lazily created singleton guarded by a double-checked lock.
 * vibrate starts a repeating pattern; cancel stops it and drops the instance.
 */
package ads.sdk;

import android.content.Context;
import android.os.Vibrator;

public class VibratorHelper {
    private static VibratorHelper instance;
    private Vibrator vibrator;
    private Context appContext;

    private VibratorHelper(Context context){
        this.appContext = context.getApplicationContext();
        if (vibrator == null){
            vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        }
    }

    public static VibratorHelper getInstance(Context context){
        if (instance == null){
            synchronized (VibratorHelper.class){
                if (instance == null){
                    instance = new VibratorHelper(context);
                }
            }
        }
        return instance;
    }

    public void vibrate(){
        if (vibrator != null){
            // Pattern: a 500 ms wait, then 350 ms on, 500 ms off and 350 ms on; repeat index 1
            // loops from the first on-step until cancel is called.
            long[] pattern = { 500, 350,500, 350 };
            vibrator.vibrate(pattern, 1);
        }
    }
    public void cancel(){
        if (vibrator != null) {
            vibrator.cancel();
        }
        // Clearing the singleton makes the next getInstance build a new helper with a freshly
        // fetched Vibrator.
        if (instance != null){
            instance = null;
        }

        if (appContext == null){
            appContext = null;
        }
    }
}
