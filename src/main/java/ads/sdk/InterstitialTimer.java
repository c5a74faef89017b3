/*
 * Stores the time an interstitial was last shown and allows another one only after 60 seconds have
 * passed since then.
 */
package ads.sdk;

/**
 * Lets an interstitial show at most once per interval.
 */
public class InterstitialTimer {
    public static final long INTERVAL_MILLIS = 60 * 1000L;

    public static boolean canShowInterstitial() {
        long shownAt = KVStore.getInstance().getLong("um_interstitial_shown_time");
        return System.currentTimeMillis() - shownAt >= INTERVAL_MILLIS;
    }

    public static void recordInterstitialShown() {
        KVStore.getInstance().put("um_interstitial_shown_time", System.currentTimeMillis());
    }
}
