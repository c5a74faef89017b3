/*
 * Stores the call-flash option as an int under one KVStore key; the setters write 1 or 2 and the
 * getters test the value.
 */
package ads.sdk;

/**
 * 闪动模块配置
 */
public class CallFlashPrefs {
    /**
     * 选择方案2
     */
    public static void selectCallFlashOption2() {
        KVStore.getInstance().put("um_call_flash_switch_new", 2);
    }

    /**
     * 选择方案1
     */
    public static void selectCallFlashOption1(){
        KVStore.getInstance().put("um_call_flash_switch_new", 1);
    }

    public static boolean isCallFlashOption2() {
        return KVStore.getInstance().getInt("um_call_flash_switch_new") == 2;
    }

    /**
     * 是否闪动模块是否可用
     */
    public static boolean isCallFlashAvailable(){
        int callFlashOption = KVStore.getInstance().getInt("um_call_flash_switch_new");
        // Values 0 and 2 both count as available, so 1 is the only value written by a setter that
        // disables it.
        return callFlashOption == 0
                || callFlashOption == 2;
    }
}
