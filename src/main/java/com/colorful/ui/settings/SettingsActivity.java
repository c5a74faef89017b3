/*
 * Binds three switches to stored preferences. Each switch is first set from its stored state, then
 * given a listener that writes every later toggle back. Call flash maps on to option 2 and off to
 * option 1 of CallFlashPrefs, while the lamp and vibration switches call matching enable and
 * disable methods.
 */
package com.colorful.ui.settings;

import android.os.Bundle;
import android.widget.CompoundButton;

import com.colorful.R;

import ads.sdk.BaseActivity;
import ads.sdk.CallFlashPrefs;
import ads.sdk.FlashLampPrefs;
import ads.sdk.VibratePrefs;

/**
 * Switches for call flash, the flash lamp and vibration, each showing its stored state.
 */
public class SettingsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        CompoundButton callFlash = findViewById(R.id.sw_call_flash);
        // setChecked runs before the listener is attached, so showing the stored state writes
        // nothing back.
        callFlash.setChecked(CallFlashPrefs.isCallFlashAvailable());
        callFlash.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                if (checked) {
                    // Each toggle is written at once. There is no separate save step.
                    CallFlashPrefs.selectCallFlashOption2();
                } else {
                    CallFlashPrefs.selectCallFlashOption1();
                }
            }
        });
        CompoundButton flashLamp = findViewById(R.id.sw_flash_lamp);
        // Same order as the call-flash switch: state first, listener second.
        flashLamp.setChecked(FlashLampPrefs.isFlashLampEnabled());
        flashLamp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                if (checked) {
                    FlashLampPrefs.enableFlashLamp();
                } else {
                    FlashLampPrefs.disableFlashLamp();
                }
            }
        });
        CompoundButton vibrate = findViewById(R.id.sw_vibrate);
        vibrate.setChecked(VibratePrefs.isVibrateEnabled());
        vibrate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                if (checked) {
                    // The three switches are independent, so toggling one never changes another.
                    VibratePrefs.enableVibrate();
                } else {
                    VibratePrefs.disableVibrate();
                }
            }
        });
    }
}
