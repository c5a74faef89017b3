/*
 * Persists a boolean on/off switch for custom vibration under one KVStore key, with matching
 * enable, disable and read methods.
 */
package ads.sdk;

/**
 * 自定义震动配置
 */
public class VibratePrefs {
    /**
     * 开启自定义震动
     */
    public static void enableVibrate() {
        KVStore.getInstance().put("um_vribate_switch", true);
    }

    /**
     * 关闭自定义震动
     */
    public static void disableVibrate() {
        KVStore.getInstance().put("um_vribate_switch", false);
    }

    /**
     * 是否是开启状态
     */
    public static boolean isVibrateEnabled() {
        return KVStore.getInstance().getBoolean("um_vribate_switch");
    }
}
