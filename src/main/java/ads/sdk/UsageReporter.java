/*
 * Sends funnel steps to the analytics tracker as "process" or "other_process" events. It also
 * records a flash-success flag in the key-value store. It condenses a permission request's answers
 * into one grant flag per permission group.
 */
package ads.sdk;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Funnel events for the analytics service.
 */
public class UsageReporter {

    public static void reportProcess(Context context, String step) {
        AnalyticsTracker.getInstance(context).logEventWithValue(context, "process", step);
    }

    public static void reportOtherProcess(Context context, String step) {
        AnalyticsTracker.getInstance(context).logEventWithValue(context, "other_process", step);
    }

    public static void markFlashSuccess() {
        KVStore.getInstance().put("um_flash_success", true);
    }

    /**
     * Groups the answered permissions into "phone", "contact" and "storage"; a group is granted
     * only when each of its answered permissions is. Groups not asked for are absent.
     */
    public static Map<String, Boolean> buildPermissionMap(String[] permissions, int[] grantResults) {
        Map<String, Boolean> map = new HashMap<>();
        // Stops at the shorter of the two arrays, so extra permissions or extra results are
        // ignored.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            String group = groupOf(permissions[i]);
            if (group != null) {
                boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                Boolean before = map.get(group);
                // The first answer in a group sets its value and later ones are ANDed in.
                // READ_CONTACTS granted plus WRITE_CONTACTS denied gives contact=false, whichever
                // order they arrive in.
                map.put(group, before == null ? granted : before && granted);
            }
        }
        return map;
    }

    private static String groupOf(String permission) {
        switch (permission) {
            case Manifest.permission.READ_PHONE_STATE:
            case Manifest.permission.CALL_PHONE:
            case Manifest.permission.ANSWER_PHONE_CALLS:
                return "phone";
            case Manifest.permission.READ_CONTACTS:
            case Manifest.permission.WRITE_CONTACTS:
                return "contact";
            case Manifest.permission.READ_EXTERNAL_STORAGE:
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                return "storage";
            default:
                // Permissions outside the three groups get no entry in the map.
                return null;
        }
    }
}
