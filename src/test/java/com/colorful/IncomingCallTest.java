/*
 * Drives the incoming-call overlay end to end under Robolectric. Setup puts a contacts provider,
 * camera "0" and an applied video in place, then builds CoreService from the intent that
 * CoreServiceStarter sent. ring() changes the phone state through the TelephonyManager shadow and
 * returns the views held by the service's window manager, which is how each test sees whether an
 * overlay is up. The tests check the caller's name, formatted number and video, the torch and
 * vibration, the answer and refuse buttons, clearing on idle, and that turning call flash off
 * shows nothing.
 */
package com.colorful;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.hardware.camera2.CameraManager;
import android.os.Vibrator;
import android.provider.ContactsContract;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.colorful.bean.Contact;
import com.colorful.bean.SkyeTones;
import com.dueeeke.videoplayer.player.IjkVideoView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowTelecomManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.Collections;
import java.util.List;

import ads.sdk.ApplyVideoStore;
import ads.sdk.CallFlashPrefs;
import ads.sdk.CallView;
import ads.sdk.CoreService;
import ads.sdk.CoreServiceStarter;
import ads.sdk.DataRepository;
import ads.sdk.FlashLampPrefs;
import ads.sdk.VibratePrefs;

/**
 * Registers RecordingTelecomManager for this class, so TelecomManager calls from the app land in
 * it in place of Robolectric's default shadow.
 */
@Config(shadows = IncomingCallTest.RecordingTelecomManager.class)
public class IncomingCallTest extends AppTestSupport {

    /** The host's telecom service, remembering that the ringing call was accepted or ended. */
    @Implements(TelecomManager.class)
    public static class RecordingTelecomManager extends ShadowTelecomManager {
        /**
         * Static, so the tests read them through the class without looking up the shadow instance.
         */
        static boolean accepted;
        static boolean ended;

        /**
         * Only records the request; no call state changes here.
         */
        @Implementation
        @Override
        protected void acceptRingingCall() {
            accepted = true;
        }

        /**
         * Reports the hang-up as done by returning true.
         */
        @Implementation
        @Override
        public boolean endCall() {
            ended = true;
            return true;
        }
    }

    private Application app;
    private CoreService service;
    /**
     * Shadow of the service's own window manager; overlays the service adds show up in its view
     * list.
     */
    private ShadowWindowManagerImpl windows;

    @Before
    public void startCallService() {
        // Service creation is the last step, so the contacts, camera, prefs and applied video
        // below are already in place when it starts.
        app = RuntimeEnvironment.getApplication();
        grantRuntimePermissions();
        Robolectric.setupContentProvider(FakeContactsProvider.class, ContactsContract.AUTHORITY);
        // Adds camera "0" so the torch checks on getTorchMode("0") have a camera to read.
        shadowOf((CameraManager) app.getSystemService(Context.CAMERA_SERVICE))
                .addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        // The applied video with sid v1 and its path is the one an unknown caller gets, as the
        // second test expects.
        SkyeTones applied = new SkyeTones();
        applied.setSid("v1");
        ApplyVideoStore.saveApplyVideo(applied, "/videos/applied.mp4");
        // Robolectric only records a started service, so the recorded intent is taken back and the
        // service is built and created from it; the service under test thus gets the same intent
        // the starter sent.
        CoreServiceStarter.start(app);
        service = Robolectric.buildService(CoreService.class, shadowOf(app).getNextStartedService()).create().get();
        windows = (ShadowWindowManagerImpl) shadowOf((WindowManager) service.getSystemService(Context.WINDOW_SERVICE));
    }

    /**
     * Sets the call state with its number, then returns the window views, so an empty list means
     * no overlay is shown for that state.
     */
    private List<View> ring(int state, String number) throws Exception {
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(state, number);
        waitFor(() -> true);
        return windows.getViews();
    }

    /**
     * Casts to TextView, so an id that names a view of another type throws ClassCastException.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * The player is the first child of the call view's container; its URL tells which video the
     * overlay plays.
     */
    private static String playing(View callView) {
        return ((IjkVideoView) ((FrameLayout) callView.findViewById(R.id.container)).getChildAt(0)).getUrl();
    }

    @Test
    public void aRingingContactGetsTheCallScreenWithTheirVideoUntilTheCallEnds() throws Exception {
        // Flash and vibration are switched on first, so the torch and vibrator checks further down
        // have something to see.
        FlashLampPrefs.enableFlashLamp();
        VibratePrefs.enableVibrate();
        // The contact record carries only an id and a video path, so the name "Alice" checked
        // below must come from the contacts provider registered in setup.
        Contact alice = new Contact();
        alice.setCid("7");
        alice.setVideoPath("/videos/alice.mp4");
        DataRepository.getInstance(app).insertContacts(Collections.singletonList(alice));
        CameraManager camera = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);

        // An 11-digit number is expected back grouped 3-4-4, as 138-1234-5678.
        List<View> overlays = ring(TelephonyManager.CALL_STATE_RINGING, "13812345678");
        assertEquals(1, overlays.size());
        View callView = overlays.get(0);
        assertTrue(callView instanceof CallView);
        // The name is waited for while the number is asserted at once, since the name shows up
        // after the view does.
        waitFor(() -> text(callView, R.id.tv_name).equals("Alice"));
        assertEquals("138-1234-5678", text(callView, R.id.tv_number));
        assertEquals("/videos/alice.mp4", playing(callView));
        // The torch is waited for; vibration is then checked straight away.
        waitFor(() -> shadowOf(camera).getTorchMode("0"));
        assertTrue(shadowOf(vibrator).isVibrating());

        // Both buttons are pressed on one view, each setting its own flag in
        // RecordingTelecomManager.
        callView.findViewById(R.id.iv_answer).performClick();
        assertTrue(RecordingTelecomManager.accepted);
        callView.findViewById(R.id.iv_refuse).performClick();
        assertTrue(RecordingTelecomManager.ended);

        // Going idle must remove the overlay and turn both the torch and the vibration off.
        assertTrue(ring(TelephonyManager.CALL_STATE_IDLE, "").isEmpty());
        assertFalse(shadowOf(camera).getTorchMode("0"));
        assertFalse(shadowOf(vibrator).isVibrating());
    }

    @Test
    public void anUnknownNumberShowsTheAppliedVideoAndCallFlashOffShowsNothing() throws Exception {
        // No contact is stored here, so the 10-digit number is shown grouped 3-3-4 with spaces and
        // the video falls back to the applied one from setup.
        View callView = ring(TelephonyManager.CALL_STATE_RINGING, "2125550100").get(0);
        waitFor(() -> text(callView, R.id.tv_name).equals("212 555 0100"));
        assertEquals("/videos/applied.mp4", playing(callView));
        // The first call is ended first, so the next ring starts from idle.
        ring(TelephonyManager.CALL_STATE_IDLE, "");

        // After this option is chosen, a ringing call adds no window at all.
        CallFlashPrefs.selectCallFlashOption1();
        assertTrue(ring(TelephonyManager.CALL_STATE_RINGING, "2125550100").isEmpty());
    }
}
