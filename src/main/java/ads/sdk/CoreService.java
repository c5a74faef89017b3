/*
 * A started service that registers a phone-state listener when created and removes it when
 * destroyed. A ringing state adds a full-screen CallView to the window manager, wired to
 * CallControl so its buttons end or answer the call; any other state removes that view. callView
 * is the only shared state: it is non-null exactly while a view is attached, which keeps repeated
 * ringing callbacks from stacking overlays.
 */
package ads.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

/**
 * Listens for the call state. A ringing call shows CallView over other apps while call flash is
 * on; the screen goes when the call is answered or ends.
 */
public class CoreService extends Service {
    private TelephonyManager telephonyManager;
    private WindowManager windowManager;
    private CallView callView;

    private final PhoneStateListener callStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String phoneNumber) {
            // Both off-hook, when the call is answered, and idle, when it ends, lead to removal;
            // removal does nothing when no view is shown.
            if (state == TelephonyManager.CALL_STATE_RINGING) {
                showCallView(phoneNumber);
            } else {
                removeCallView();
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed, which registers
        // the listener again in onCreate.
        return START_STICKY;
    }

    private void showCallView(String number) {
        // A second ringing callback for the same call returns here instead of adding another
        // overlay.
        if (callView != null || !CallFlashPrefs.isCallFlashAvailable()) {
            return;
        }
        callView = new CallView(this);
        callView.setCallActionListener(new CallActionListener() {
            @Override
            public void onRefuse() {
                CallControl.endCall(CoreService.this);
            }

            @Override
            public void onAnswer() {
                CallControl.answerCall(CoreService.this);
            }
        });
        callView.setData(number);
        callView.play();
        // From Android 8.0 apps must use TYPE_APPLICATION_OVERLAY for windows over other apps;
        // older versions use TYPE_PHONE.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        // FLAG_SHOW_WHEN_LOCKED lets the call screen appear over the lock screen, and the
        // translucent format allows see-through parts of the view.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, type,
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.TRANSLUCENT);
        windowManager.addView(callView, params);
    }

    private void removeCallView() {
        if (callView != null) {
            callView.release();
            windowManager.removeView(callView);
            // The field is cleared only after removal, so the next ringing call can attach a new
            // view.
            callView = null;
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering first stops any late callback from adding a view while the service is
        // shutting down.
        telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
        removeCallView();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
