/*
 * Ends or answers the ringing phone call, picking a mechanism by Android API level. endCall uses
 * TelecomManager from API 28 and reflection into the telephony service below that. answerCall uses
 * TelecomManager from API 26, the telecom media session from API 21, and simulated headset-hook
 * key presses on older releases. Each path fails quietly: a missing permission, service or
 * listener access returns with no effect, and exceptions are only printed.
 */
package ads.sdk;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.telecom.TelecomManager;
import android.view.KeyEvent;

import com.colorful.show.service.NotificationListener;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.List;

import androidx.core.content.ContextCompat;

public class CallControl {

    // Ends the current call: through TelecomManager on API 28 and above, below that through the
    // hidden ITelephony.endCall(), reached by reflection
    public static void endCall(Context context) {
        // On API 28 and above, the call is ended only when ANSWER_PHONE_CALLS is granted.
        // Otherwise nothing happens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            TelecomManager telecomManager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
            if (telecomManager == null) {
                return;
            }
            int status = ContextCompat.checkSelfPermission(context, Manifest.permission.ANSWER_PHONE_CALLS);
            if (status == PackageManager.PERMISSION_GRANTED) {
                telecomManager.endCall();
            }
            return;
        }
        try {
            // Reflection is used to reach the internal ITelephony interface.
            Class<?> clazzITelephony = Class.forName("com.android.internal.telephony.ITelephony");
            //get the inner class from ITelephony
            Class<?>[] clazzArr = clazzITelephony.getClasses();
            // The first nested class returned by getClasses is taken as the Stub, whose static
            // asInterface wraps a binder as an ITelephony proxy.
            Class<?> clazzStub = clazzArr[0];

            Class clazzServiceManager = Class.forName("android.os.ServiceManager");
            Class clazzServiceManagerNative = Class.forName("android.os.ServiceManagerNative");

            Method getService = clazzServiceManager.getMethod("getService", String.class);
            Method tempInterfaceMethod = clazzServiceManagerNative.getMethod("asInterface", IBinder.class);
            // A local Binder with a null interface is passed to ServiceManagerNative.asInterface
            // to get a service-manager object, which is then used to look up the "phone" binder.
            Binder tmpBinder = new Binder();
            tmpBinder.attachInterface(null, "fake");
            Object serviceManagerObj = tempInterfaceMethod.invoke(null, tmpBinder);
            Object retbinder = getService.invoke(serviceManagerObj, "phone");
            Method serviceMethod = clazzStub.getMethod("asInterface", IBinder.class);
            Object iTelephonyObj = serviceMethod.invoke(null, retbinder);

            // The result of invoke is discarded, so whether the call really ended is not checked.
            Method endCallMethod = clazzITelephony.getMethod("endCall");
            endCallMethod.invoke(iTelephonyObj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 接听来电：按系统版本分别使用 TelecomManager、电信媒体会话或模拟耳机按键
     */
    public static void answerCall(Context context) {
        // API 26 and above: acceptRingingCall runs only when ANSWER_PHONE_CALLS is granted;
        // without it the call keeps ringing and no fallback is tried.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            TelecomManager telecomManager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
            if (telecomManager == null) {
                return;
            }
            int status = ContextCompat.checkSelfPermission(context, Manifest.permission.ANSWER_PHONE_CALLS);
            if (status == PackageManager.PERMISSION_GRANTED) {
                telecomManager.acceptRingingCall();
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // API 21 to 25: getActiveSessions with the NotificationListener component needs
                // notification-listener access, so without it the method returns with no fallback.
                boolean enabled = PermissionUtils.isNotificationListenerEnabled(context);
                if (!enabled) {
                    return;
                }
                MediaSessionManager mediasessionmanager = (MediaSessionManager) context.getSystemService(Context.MEDIA_SESSION_SERVICE);
                try {
                    List<MediaController> mediaControllerList = mediasessionmanager.getActiveSessions(new ComponentName(context, NotificationListener.class));
                    // Only the session owned by the telecom server package gets a headset-hook
                    // key-up. If no such session is active, nothing is sent and the return below
                    // still skips the fallback.
                    for (MediaController mediacontroller : mediaControllerList) {
                        if ("com.android.server.telecom".equals(mediacontroller.getPackageName())) {
                            mediacontroller.dispatchMediaButtonEvent(
                                    new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK));
                        }
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Below API 19 the shell/broadcast fallback is used; API 19 and 20 fall through to
                // dispatchMediaKeys.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    sendMediaKeyFallback(context);
                    return;
                }
            }
            // Reached on API 19 and 20, and on API 21 to 25 when the media-session attempt threw.
            dispatchMediaKeys(context);
        }
    }

    private static void sendHeadsetPlug(Context context, boolean plugged) {
        // Ordered headset-plug broadcast that reaches only dynamically registered receivers; state
        // 1 means plugged and 0 means unplugged.
        Intent plug = new Intent(Intent.ACTION_HEADSET_PLUG);
        plug.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
        plug.putExtra("state", plugged ? 1 : 0);
        plug.putExtra("name", "mysms");
        try {
            context.sendOrderedBroadcast(plug, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 模拟按键
     */
    private static void dispatchMediaKeys(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // A key-down followed by a key-up forms one complete headset-hook press.
        KeyEvent keyDown = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK);
        KeyEvent keyUp = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK);
        if (audioManager != null) {
            audioManager.dispatchMediaKeyEvent(keyDown);
            audioManager.dispatchMediaKeyEvent(keyUp);
        }
    }

    private static void sendMediaKeyFallback(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // True only on HTC devices with no wired headset connected. In that case an unplugged
        // headset broadcast is sent before the key press and again, through finally, after it.
        boolean hasOs5HtcBug = "HTC".equalsIgnoreCase(Build.MANUFACTURER) && !audioManager.isWiredHeadsetOn();
        if (hasOs5HtcBug) {
            sendHeadsetPlug(context, false);
        }

        try {
            // The shell input command injects the key code. Only an IOException from exec triggers
            // the MEDIA_BUTTON broadcasts, which reach only receivers holding CALL_PRIVILEGED.
            Runtime.getRuntime().exec("input keyevent " + Integer.toString(KeyEvent.KEYCODE_HEADSETHOOK));

        } catch (IOException e) {
            Intent buttonDown = new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK));
            Intent buttonUp = new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK));
            context.sendOrderedBroadcast(buttonDown, "android.permission.CALL_PRIVILEGED");
            context.sendOrderedBroadcast(buttonUp, "android.permission.CALL_PRIVILEGED");
        } finally {
            if (hasOs5HtcBug) {
                sendHeadsetPlug(context, false);
            }
        }
    }


}
