package ads.sdk;

import android.content.Context;

public class AppNameUtils {

    /**
     * The application label from the manifest, or null when it cannot be read.
     */
    public static String getAppName(Context context) {
        // loadLabel falls back to the package name when no label is set.
        CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
        return label == null ? null : label.toString();
    }
}
