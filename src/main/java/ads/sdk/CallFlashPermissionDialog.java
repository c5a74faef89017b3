/*
 * Builds and runs a modal guide that asks for three permissions: drawing overlays (position 0, the
 * screen row), notification listener access (position 1, the call row, shown only on legacy
 * devices) and writing system settings (position 2, the ring row). init creates or reuses the
 * dialog, binds the rows and marks each one as granted or not; showDialog then displays it.
 * Tapping a row opens the system request for that permission, launches GuidePermissionActivity 300
 * ms later and starts a Timer that polls for the grant. On a grant, the Timer reopens the
 * remembered activity with the position as an extra, dismisses the dialog and logs an event; any
 * dismissal cancels polling.
 */
package ads.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.colorful.R;
import com.colorful.ui.guide.GuidePermissionActivity;
import com.colorful.ui.main.MainTabActivity;

import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 闪动模块开启引导dialog
 */
public class CallFlashPermissionDialog implements DialogInterface.OnShowListener {
    private Dialog dialog;
    private View contentView;

    private ImageView callCheckView;
    private ImageView screenCheckView;
    private ImageView ringCheckView;

    private RelativeLayout callRow;
    private RelativeLayout screenRow;
    private RelativeLayout ringRow;

    private View ringLine;
    private View screenLine;

    private TextView callTextView;
    private TextView screenTextView;
    private TextView ringTextView;

    /**
     * Shared by all three rows. It is created by the first startPolling after a reset, and
     * resetPolling cancels it and sets it to null.
     */
    private Timer pollTimer;
    /**
     * Milliseconds counted by the poll task, 200 per run. With the 30000 ms timeout, the 150th run
     * stops polling, about 29.9 s after scheduling once the 100 ms start delay is included.
     */
    private int elapsedTime;
    private int pollTimeout = 30000;
    private int pollInterval = 200;

    private Context context;
    /**
     * Activity class reopened after a grant. It defaults to MainTabActivity and is replaced in
     * createDialog by the class name of the context passed to init.
     */
    private String activityClassName = MainTabActivity.class.getCanonicalName();

    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Row index that onShow stores into ApplyVideoStore; the close button clears it again.
     */
    private int permissionType;

    /**
     * Updates the context and the return-target class on every call, even when an existing dialog
     * is reused. The context must be an Activity, because its layout inflater is used.
     */
    private Dialog createDialog(Context context) {
        this.context = context;
        if (this.context != null) {
            // Context.toString() is "ClassName@hash"; keep the class name to return to this activity
            String split[] = context.toString().split("@");
            if (split.length > 0 && !TextUtils.isEmpty(split[0])) {
                activityClassName = split[0];
            }
        }
        if (contentView != null && dialog != null) {
            return dialog;
        }

        contentView = ((Activity) context).getLayoutInflater().inflate(R.layout.dialog_callflash_permission, null);

        dialog = new Dialog(context, R.style.Dialog);
        dialog.setOnShowListener(this);
        dialog.setContentView(contentView);
        WindowManager.LayoutParams attributes = Objects.requireNonNull(dialog.getWindow()).getAttributes();
        // Width is the screen width minus a 50 dp margin, which DimenUtil converts to pixels.
        attributes.width = DimenUtil.getScreenWidth(context) - DimenUtil.dpToPx(context, 50.0F);
        dialog.getWindow().setAttributes(attributes);
        // Neither outside taps nor Back close the dialog, so it ends only through the close
        // button, a detected grant, a timeout or resetPolling.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Any dismissal stops the poll timer, so no further checks run once the dialog is
                // gone.
                resetPolling();
            }
        });
        return dialog;

    }

    /**
     * Posted to the main thread with a 300 ms delay, so it starts after the settings request that
     * each click handler issues just before it. Request code 0 with FLAG_UPDATE_CURRENT reuses one
     * PendingIntent and replaces its "position" extra with the latest row index.
     */
    private void launchPermissionGuide(int position) {
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent mGuideIntent = new Intent(context, GuidePermissionActivity.class);
                mGuideIntent.putExtra("position", position);
                PendingIntent mPendingIntent = PendingIntent.getActivity(context, 0, mGuideIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                try {
                    mPendingIntent.send();
                } catch (PendingIntent.CanceledException e) {
                    e.printStackTrace();
                }
            }
        }, 300);
    }

    /**
     * A granted permission hides the row's button and shows its check mark. INVISIBLE rather than
     * GONE keeps the row layout unchanged, and the null checks cover calls made before bindViews.
     */
    private void updateCallCheck(boolean isCallPermissionGranted) {
        if (callTextView != null) {
            callTextView.setVisibility(isCallPermissionGranted ? View.INVISIBLE : View.VISIBLE);
        }

        if (callCheckView != null) {
            callCheckView.setVisibility(isCallPermissionGranted ? View.VISIBLE : View.INVISIBLE);
        }
    }

    // Polls until the requested permission is granted or the timeout passes
    private void startPolling(int position) {
        // A timer that is still running gets reused: the new task is added to it and elapsedTime
        // is not reset. Only a fresh timer starts the count at zero.
        if (pollTimer == null) {
            pollTimer = new Timer();
            elapsedTime = 0;
        }
        // The task runs on the Timer's own thread, first after 100 ms and then every 200 ms.
        pollTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                elapsedTime += pollInterval;

                // Past the timeout, resetPolling cancels the timer and dismisses the dialog. The
                // grant check below still runs once more in this pass.
                if (elapsedTime >= pollTimeout) {
                    resetPolling();
                }
                // && binds tighter than ||, so each position is tested only against its own
                // permission. Position 1 also needs isLegacyDevice to be true.
                if (position == 0 && PermissionUtils.canDrawOverlays(context) ||
                        position == 1 && PermissionUtils.isNotificationListenerEnabled(context) && PermissionUtils.isLegacyDevice() ||
                        position == 2 && PermissionUtils.canWriteSettings(context)) {
                    resetPolling();

                    ComponentName mComponentName = new ComponentName(context.getPackageName(), activityClassName);
                    Intent mIntent = new Intent();
                    // CLEAR_TOP with SINGLE_TOP brings an existing instance of that activity
                    // forward with this intent instead of stacking a new one. The extras carry
                    // which position was granted.
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    mIntent.putExtra("FROM_SYSTEM_SETTING_PAGE_ENGER_BEFORE_SOURCE", position);
                    mIntent.putExtra("um_from_system_setting_page_enter", true);
                    mIntent.setComponent(mComponentName);
                    context.startActivity(mIntent);

                    dismissDialog();
                    String eventName = "";
                    // Maps the position to its analytics event; any other value leaves the name
                    // empty, so nothing is logged.
                    switch (position) {
                        case 0:
                            eventName = "granted_screen_permission";
                            break;
                        case 1:
                            eventName = "granted_call_permission";
                            break;
                        case 2:
                            eventName = "granted_ring_permission";
                            break;
                    }
                    if (!TextUtils.isEmpty(eventName) && context != null) {
                        AnalyticsTracker.getInstance(context).logEvent(context, eventName);
                    }
                }
            }
        }, 100, pollInterval);
    }

    /**
     * Requires contentView from createDialog. Each row's button requests its permission, schedules
     * the guide and starts polling with the same index, then logs analytics; the listeners use
     * this method's context parameter.
     */
    private void bindViews(Context context) {
        screenLine = contentView.findViewById(R.id.line);
        ringLine = contentView.findViewById(com.dex.R.id.line1);
        screenRow = contentView.findViewById(R.id.rl_screen);
        screenCheckView = contentView.findViewById(R.id.ivScreenCheck);
        screenTextView = contentView.findViewById(R.id.tvBtnScreen);
        screenTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionUtils.requestOverlayPermission(context);
                launchPermissionGuide(0);
                startPolling(0);

                AnalyticsTracker.getInstance(CallFlashPermissionDialog.this.context).logEvent(CallFlashPermissionDialog.this.context, "click_screen_permission");
                UsageReporter.reportProcess(CallFlashPermissionDialog.this.context, "permission_window_system_click");
            }
        });

        callRow = contentView.findViewById(R.id.rl_call);
        // The call row (position 1) is shown only on legacy devices and removed from the layout
        // otherwise, matching the isLegacyDevice term in the poll check.
        int visibility = PermissionUtils.isLegacyDevice() ? View.VISIBLE : View.GONE;
        callRow.setVisibility(visibility);

        callCheckView = contentView.findViewById(R.id.ivCallCheck);
        callTextView = contentView.findViewById(R.id.tvBtnCall);
        callTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionUtils.openNotificationSettings(context);
                launchPermissionGuide(1);
                startPolling(1);

                AnalyticsTracker.getInstance(CallFlashPermissionDialog.this.context).logEvent(CallFlashPermissionDialog.this.context, "click_call_permission");
            }
        });

        ringRow = contentView.findViewById(R.id.rl_ring);
        ringCheckView = contentView.findViewById(R.id.ivRingCheck);
        ringTextView = contentView.findViewById(R.id.tvBtnRing);
        ringTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionUtils.requestWriteSettings(context);
                launchPermissionGuide(2);
                startPolling(2);

                AnalyticsTracker.getInstance(CallFlashPermissionDialog.this.context).logEvent(CallFlashPermissionDialog.this.context, "click_ring_permission");
                UsageReporter.reportProcess(CallFlashPermissionDialog.this.context, "permission_ring_system_click");
            }
        });

        contentView.findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the setting item that onShow stored before closing.
                ApplyVideoStore.clearSettingItem();
                dismissDialog();
            }
        });
    }


    /**
     * Same button and check toggle as updateCallCheck, for the overlay row.
     */
    private void updateScreenCheck(boolean isOverlayPermissionGranted) {
        if (screenTextView != null) {
            screenTextView.setVisibility(isOverlayPermissionGranted ? View.INVISIBLE : View.VISIBLE);
        }

        if (screenCheckView != null) {
            screenCheckView.setVisibility(isOverlayPermissionGranted ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Same button and check toggle as updateCallCheck, for the write-settings row.
     */
    private void updateRingCheck(boolean isWriteSettingsGranted) {
        if (ringTextView != null) {
            ringTextView.setVisibility(isWriteSettingsGranted ? View.INVISIBLE : View.VISIBLE);
        }

        if (ringCheckView != null) {
            ringCheckView.setVisibility(isWriteSettingsGranted ? View.VISIBLE : View.INVISIBLE);
        }
    }

    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public Dialog getDialog() {
        return this.dialog;
    }

    /**
     * Order matters: createDialog supplies contentView for bindViews, and the check states need
     * the bound views. Returns this so showDialog can be chained.
     */
    public CallFlashPermissionDialog init(Context context, int settingItemIndex) {
        permissionType = settingItemIndex;
        createDialog(context);
        bindViews(context);

        updateCallCheck(PermissionUtils.isNotificationListenerEnabled(context));
        updateScreenCheck(PermissionUtils.canDrawOverlays(context));
        updateRingCheck(PermissionUtils.canWriteSettings(context));

        return this;
    }


    /**
     * Called on dismissal, on timeout and on a grant. The dialog is dismissed only while AppUtils
     * reports the context as alive.
     */
    public void resetPolling() {
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
        }

        elapsedTime = 0;

        if (AppUtils.isContextAlive(context)) {
            dismissDialog();
        }
    }

    /**
     * Does nothing before init has built the dialog, or while the dialog is already showing.
     */
    public void showDialog() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // Each time the dialog appears, stores which setting item it is for and reports the show
        // to analytics.
        ApplyVideoStore.setSettingItem(permissionType);

        AnalyticsTracker.getInstance(context).logEvent(context, "show_enable_call_flash");
        UsageReporter.reportProcess(context, "permission_enable_call_flash_show");
    }
}
