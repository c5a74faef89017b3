/*
 * Reads density and screen size from the context's display metrics and converts dp to pixels.
 */
package ads.sdk;

import android.content.Context;

public class DimenUtil {

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * Rounds to the nearest pixel, so 15dp at density 2.75 gives 41.
     */
    public static int dp2px(Context context, float dp) {
        return Math.round(dp * getDensity(context));
    }

    /**
     * Returns the same result as dp2px, because both names go through one conversion.
     */
    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    /**
     * These are the current pixel width and height, which swap when the orientation changes.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
