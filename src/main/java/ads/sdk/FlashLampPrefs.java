/*
 * Persists a boolean on/off switch for the flash lamp under one KVStore key, which
 * isFlashLampEnabled reads back.
 */
package ads.sdk;

/**
 * 呼吸灯模块配置
 */
public class FlashLampPrefs {
    /**
     * 开启呼吸灯
     */
    public static void enableFlashLamp() {
        KVStore.getInstance().put("um_flash_lamp_switch", true);
    }

    /**
     * 关闭呼吸灯
     */
    public static void disableFlashLamp(){
        KVStore.getInstance().put("um_flash_lamp_switch", false);
    }

    /**
     * 是否是开启状态
     */
    public static boolean isFlashLampEnabled() {
        return KVStore.getInstance().getBoolean("um_flash_lamp_switch");
    }
}
