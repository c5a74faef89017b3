/*
 * Base activity that requests the call, contact, phone-state and storage runtime permissions and
 * broadcasts each outcome as an Intent whose action names the event. checkPermissions requests
 * whatever getMissingPermissions finds; when nothing is missing, it can show a permission guide
 * dialog after a short delay on the main thread instead. onRequestPermissionsResult routes results
 * by request code. The batch code broadcasts open or close, sets up cache paths once storage is
 * granted, and reports per-group grants through UsageReporter. The other codes broadcast the
 * flash-light or contact results.
 */
package ads.sdk;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class PermissionActivity extends BaseActivity {

    /**
     * Bound to the main looper, so the delayed guide dialog is built on the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Stays null until showGuide's delayed task runs; getGuideHelper returns it as is.
     */
    CallFlashPermissionDialog guideHelper;

    private void showFlashLightResult(boolean flashSuccess) {
        String action = "";
        if(flashSuccess){
            action = "um_action_set_flash_light_success";
        }else{
            action = "um_action_set_flash_light_fail";
        }
        sendUmengAction(action);
    }

    private void showContactResult(boolean granted, int requestCode) {
        String action = "";
        // Each of the two handled codes has its own success and fail pair, chosen by granted.
        switch (requestCode) {
            case 4371:
                action = granted ?
                        "um_action_d_check_contact_success" :
                        "um_action_d_check_contact_fail";
                break;
            case 4372:
                action = granted ?
                        "um_action_s_check_contact_success" :
                        "um_action_s_check_contact_fail";
            default:
        }
        sendUmengAction(action);
    }

    private void onPhoneColorSwitchOpen() {
            String action = "um_action_check_phonecolor_switch_open";
            sendUmengAction(action);
    }

    private void onPhoneColorSwitchClose() {
            String action = "um_action_check_phonecolor_switch_close";

            sendUmengAction(action);
    }

    /**
     * Every result in this class goes out through here, as an Intent carrying only an action
     * string, sent with this activity as context.
     */
    public void sendUmengAction(String action) {
        Intent intent = new Intent();
        intent.setAction(action);
        BroadcastUtils.sendBroadcast(this, intent);
    }

    /**
     * 检查权限，
     * @param showGuid 是否显示引导
     * @param requestCodes 引导使用的请求码，只取第一个
     */
    public void checkPermissions(boolean showGuid, int... requestCodes) {
        // When anything is missing, the system dialog is opened with code 4369 and no guide is
        // shown in this call; the answer arrives in onRequestPermissionsResult.
        List<String> missingPermissions = getMissingPermissions();
        if (!missingPermissions.isEmpty()) {
            ActivityCompat.requestPermissions(this, missingPermissions.toArray(new String[0]), 4369);
        } else {
            // requestCodes[0] is read only when showGuid is true, so calling with showGuid true
            // and no codes throws ArrayIndexOutOfBoundsException.
            if (showGuid)
                showGuide(requestCodes[0]);
        }
    }

    public void showGuide(final int requestCode) {
        // The guide is skipped only when overlay drawing and settings writing are both allowed
        // and, on legacy devices, notification listener access is also on; on non-legacy devices
        // the listener check always passes.
        if ((PermissionUtils.isNotificationListenerEnabled(this) || !PermissionUtils.isLegacyDevice()) &&
                (PermissionUtils.canDrawOverlays(this))&&
                (PermissionUtils.canWriteSettings(this))) {
            onPhoneColorSwitchOpen();
        } else {
            // Each call past the check creates a new dialog 200 ms later and replaces guideHelper.
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    guideHelper = new CallFlashPermissionDialog();
                    guideHelper.init(PermissionActivity.this, requestCode).showDialog();
                }
            }, 200);
        }
    }

    /**
     * Builds a fresh list on each call. ANSWER_PHONE_CALLS is checked only from Android O and the
     * other six permissions only from Android M. Below M the list is therefore empty, and
     * checkPermissions goes straight to the guide.
     */
    public List<String> getMissingPermissions() {
        List<String> permissions = new ArrayList<>();
        // 检查“使用所有可用的呼叫方功能接听电话”权限 Android O
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ANSWER_PHONE_CALLS) != PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ANSWER_PHONE_CALLS);
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_CONTACTS);
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CONTACTS) != PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_CONTACTS);
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_PHONE_STATE);
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CALL_PHONE);
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }
        return permissions;
    }

    public CallFlashPermissionDialog getGuideHelper() {
        return guideHelper;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 4369 is the code checkPermissions uses for its batch request.
        switch (requestCode) {
            case 4369:
                boolean allGranted = PermissionUtils.allGranted(grantResults);
                if (allGranted) {
                    onPhoneColorSwitchOpen();
                } else {
                    onPhoneColorSwitchClose();
                }
                // Storage access is checked again here rather than read from grantResults, and
                // cache paths are set up only when it holds.
                if (PermissionUtils.hasStoragePermissions(this)) {
                    CachePaths.init(this);
                }
                // 判断权限是否授权，然后上报
                Map<String, Boolean> permissionMap = UsageReporter.buildPermissionMap(permissions, grantResults);
                // Each group present in the map produces two reports: grant or deny to
                // reportOtherProcess, then a show event to reportProcess. A null or empty map
                // reports nothing.
                if (permissionMap != null && permissionMap.size() > 0) {
                    // 电话
                    if (permissionMap.containsKey("phone") && permissionMap.get("phone") != null) {
                        String actionPhone = permissionMap.get("phone").booleanValue() ? "permission_phone_grant" : "permission_phone_deny";
                        UsageReporter.reportOtherProcess(this, actionPhone);
                        UsageReporter.reportProcess(this, "permission_phone_show");
                    }
                    // 联系人
                    if (permissionMap.containsKey("contact") && permissionMap.get("contact") != null) {
                        String actionContact = permissionMap.get("contact").booleanValue() ? "permission_contact_grant" : "permission_contact_deny";
                        UsageReporter.reportOtherProcess(this, actionContact);
                        UsageReporter.reportProcess(this, "permission_contact_show");
                    }
                    // 文件存储
                    if (permissionMap.containsKey("storage") && permissionMap.get("storage") != null) {
                        String actionStorage = permissionMap.get("storage").booleanValue() ? "permission_external_storage_grant" : "permission_external_storage_deny";
                        UsageReporter.reportOtherProcess(this, actionStorage);
                        UsageReporter.reportProcess(this, "permission_external_storage_show");
                    }
                }
                break;
            case 4370:
                // Code 4370 only broadcasts the flash-light success or fail action.
                showFlashLightResult(PermissionUtils.allGranted(grantResults));
                break;
            case 4371:
            case 4372:
                // Codes 4371 and 4372 share one handler, which picks the action by code.
                showContactResult(PermissionUtils.allGranted(grantResults), requestCode);
            default:
        }
    }
}
