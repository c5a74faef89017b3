/*
 * Static permission checks and settings-screen launchers for contacts, phone, storage, overlay,
 * write-settings and notification-listener access. Version gates follow the API level where each
 * permission appeared: below API 23, overlay and write-settings access report true, and
 * ANSWER_PHONE_CALLS is only checked from API 26. The combined checks AND several
 * checkSelfPermission results, so one missing grant makes them false.
 */
package ads.sdk;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telecom.TelecomManager;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

public class PermissionUtils {

  public static boolean isLegacyDevice() {
    return false;
  }

  /**
   * False below API 23 and when the telecom service is unavailable; otherwise true only when this
   * package is the default dialer.
   */
  public static boolean isDefaultDialer(Context context) {
    boolean isDefaultDialer = false;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      TelecomManager telManager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
      if (telManager != null) {
        // With no default dialer package set, getDefaultDialerPackage returns null and this is
        // false.
        isDefaultDialer = context.getPackageName().equals(telManager.getDefaultDialerPackage());
      }
    }
    return isDefaultDialer;
  }

  /**
   * An empty result array, as from a cancelled request, counts as not granted.
   */
  public static boolean allGranted(int[] grantResults) {
    // PERMISSION_GRANTED is 0, so results {0, -1} return false at the second entry and {0, 0}
    // return true.
    if (grantResults.length > 0) {
      for (int result : grantResults) {
        if (result != PackageManager.PERMISSION_GRANTED) {
          return false;
        }
      }
    }
    return grantResults.length > 0;
  }

  public static boolean canDrawOverlays(Context context) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      return Settings.canDrawOverlays(context);
    }
    // Below API 23 there is no runtime overlay check to ask, so access is reported as present.
    return true;
  }

  public static boolean isNotificationListenerEnabled(Context context) {
    // On API 19 and lower the listener is reported enabled; on later levels the check looks for
    // this package among the enabled listener packages.
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
      return true;
    }
    String packageName = context.getPackageName();
    return NotificationManagerCompat.getEnabledListenerPackages(context).contains(packageName);
  }

  public static void openNotificationSettings(Context context) {
    try {
      Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
      // NEW_TASK lets the screen start from a non-activity context such as an Application.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(intent);
    } catch (ActivityNotFoundException e) {
      // Used when no activity handles the action: opens the Settings app's notification access
      // page by explicit component and fragment extra; if that also fails, the error is only
      // printed.
      try {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$NotificationAccessSettingsActivity"));
        intent.putExtra(":settings:show_fragment", "NotificationAccessSettings");
        context.startActivity(intent);
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
  }

  public static void requestOverlayPermission(Context context) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      // The package: URI opens the overlay page for this app; below API 23 nothing is started.
      Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(intent);
    }
  }

  public static boolean canWriteSettings(Context context) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      return Settings.System.canWrite(context);
    }
    return true;
  }

  @TargetApi(Build.VERSION_CODES.M)
  public static void requestWriteSettings(Context context) {
    Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
    intent.setData(Uri.parse("package:" + context.getPackageName()));
    context.startActivity(intent);
  }

  public static boolean hasContactPermissions(Context context) {
    return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED;
  }


  /**
   * Evaluated once when the class loads, since the device API level does not change at runtime.
   */
  private static boolean atLeastO = android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
  private static boolean atLeastP = android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;

  public static boolean hasAllCallPermissions(Context context) {
    // Needs contacts read and write, phone state and call permissions, plus write-settings and
    // overlay access.
    boolean hasAllPermissions = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED && PermissionUtils.canWriteSettings(context) && PermissionUtils.canDrawOverlays(context);
    // Adds the notification listener check only when isLegacyDevice reports true.
    if (PermissionUtils.isLegacyDevice()) {
      hasAllPermissions = hasAllPermissions && PermissionUtils.isNotificationListenerEnabled(context);
    }
    if (atLeastO) {
      // ANSWER_PHONE_CALLS exists from API 26, so older devices skip it.
      hasAllPermissions = hasAllPermissions && ContextCompat.checkSelfPermission(context, Manifest.permission.ANSWER_PHONE_CALLS) == PackageManager.PERMISSION_GRANTED;
    }
    return hasAllPermissions;
  }

  public static boolean hasStoragePermissions(Context context) {
    // Requires both read and write; CacheUtils.getCacheDirPath uses this to choose external
    // storage over the app's private cache.
    return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
  }

  public static boolean hasContactAndCallPermissions(Context context) {
    // Same runtime grants as hasAllCallPermissions, without the write-settings and overlay checks.
    boolean hasAllPermissions = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;
    if (atLeastO) {
      hasAllPermissions = hasAllPermissions && ContextCompat.checkSelfPermission(context, Manifest.permission.ANSWER_PHONE_CALLS) == PackageManager.PERMISSION_GRANTED;
    }
    return hasAllPermissions;
  }

}
