/*
 * Toggles the first camera's torch on a main-thread Handler every 100 ms. One cycle counts each
 * time the torch turns off, and blinking stops at setStrobing(false) or at the cycle limit. A
 * single shared instance holds the camera service from the latest context given to withContext.
 * Without that call, every torch change throws inside setTorch and is only logged. Restarting the
 * strobe drops the pending blink and resets the count.
 */
package ads.sdk;

import android.content.Context;
import android.hardware.camera2.CameraManager;
import android.os.Handler;
import android.os.Looper;

/**
 * Blinks the camera torch until strobing is turned off or the cycle limit is reached.
 */
public class StrobeController {
    private static final long BLINK_MILLIS = 100;
    private static StrobeController instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private CameraManager cameraManager;
    /**
     * Unlimited by default, so strobing runs until it is switched off.
     */
    private int cycleLimit = Integer.MAX_VALUE;
    private int cycles;
    private boolean torchOn;

    private final Runnable blink = new Runnable() {
        @Override
        public void run() {
            setTorch(!torchOn);
            // The count rises only when the torch goes off. With limit 3 and the torch off at
            // start, the blinks go on, off (1), on, off (2), on, off (3), then stop with the torch
            // off.
            if (!torchOn && ++cycles >= cycleLimit) {
                return;
            }
            handler.postDelayed(this, BLINK_MILLIS);
        }
    };

    public static synchronized StrobeController withContext(Context context) {
        if (instance == null) {
            instance = new StrobeController();
        }
        instance.cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        return instance;
    }

    /**
     * How many on-off cycles a strobe runs at most.
     */
    public StrobeController setCycleLimit(int cycleLimit) {
        this.cycleLimit = cycleLimit;
        return this;
    }

    public void setStrobing(boolean strobing) {
        // Removing the queued blink first keeps two blink loops from running at once when
        // setStrobing is called twice.
        handler.removeCallbacks(blink);
        cycles = 0;
        if (strobing) {
            handler.post(blink);
        } else if (torchOn) {
            setTorch(false);
        }
    }

    private void setTorch(boolean on) {
        torchOn = on;
        try {
            String[] cameraIds = cameraManager.getCameraIdList();
            if (cameraIds.length > 0) {
                cameraManager.setTorchMode(cameraIds[0], on);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
