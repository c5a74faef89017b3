/*
 * Checks that the grid's star adds a video to the saved collection and its usage record, then
 * removes it again. Also checks that the settings switches persist on a reopened screen and match
 * the preference classes. iconOf and collection read state back from Robolectric's drawable shadow
 * and from KVStore.
 */
package com.colorful;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.colorful.bean.SkyeTones;
import com.colorful.ui.main.MainTabActivity;
import com.colorful.ui.settings.SettingsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import ads.sdk.CallFlashPrefs;
import ads.sdk.FlashLampPrefs;
import ads.sdk.JsonUtils;
import ads.sdk.KVStore;
import ads.sdk.VibratePrefs;

public class FavouriteAndSettingsTest extends AppTestSupport {

    /**
     * The resource id the drawable was created from, which tells the on and off star icons apart.
     */
    private static int iconOf(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static List<SkyeTones> collection() {
        // The collection is stored as a JSON list under this KVStore key.
        return JsonUtils.parseList(KVStore.getInstance().getString("um_collection_video_list"), SkyeTones.class);
    }

    @Test
    public void theStarTogglesTheVideoInTheCollection() throws Exception {
        RecyclerView grid = startMainScreen().findViewById(R.id.rv_video);
        ImageView star = tile(grid, 1).findViewById(R.id.iv_collection_status);
        assertEquals(R.drawable.ic_collection_off, iconOf(star));

        star.performClick();
        // The tile and star are looked up again on each poll rather than reusing star, so the icon
        // is read from whatever view the tile holds after the update.
        waitFor(() -> iconOf((ImageView) tile(grid, 1).findViewById(R.id.iv_collection_status)) == R.drawable.ic_collection_on);
        assertEquals("v2", collection().get(0).getSid());
        // storedRecords stays empty until the record is written, so the key is polled for before
        // its value is read.
        waitFor(() -> storedRecords().containsKey("v2"));
        assertEquals(1d, storedRecords().get("v2").getMNFavor(), 0);

        tile(grid, 1).findViewById(R.id.iv_collection_status).performClick();
        waitFor(() -> iconOf((ImageView) tile(grid, 1).findViewById(R.id.iv_collection_status)) == R.drawable.ic_collection_off);
        assertTrue(collection().isEmpty());
        // Unstarring takes the favour count from 1 back to 0.
        waitFor(() -> storedRecords().get("v2").getMNFavor() == 0d);
    }

    @Test
    public void settingsKeepTheirSwitchesAfterReopening() throws Exception {
        MainTabActivity main = startMainScreen();
        main.findViewById(R.id.iv_setting).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), opened.getComponent().getClassName());

        ActivityController<SettingsActivity> first = Robolectric.buildActivity(SettingsActivity.class, opened).setup();
        CompoundButton callFlash = first.get().findViewById(R.id.sw_call_flash);
        CompoundButton flashLamp = first.get().findViewById(R.id.sw_flash_lamp);
        CompoundButton vibrate = first.get().findViewById(R.id.sw_vibrate);
        // Defaults: call flash on, flash lamp and vibrate off.
        assertTrue(callFlash.isChecked());
        assertFalse(flashLamp.isChecked());
        assertFalse(vibrate.isChecked());
        callFlash.performClick();
        flashLamp.performClick();
        // The first screen is fully torn down, so the second one reads only what was saved.
        first.pause().stop().destroy();

        SettingsActivity second = Robolectric.buildActivity(SettingsActivity.class, opened).setup().get();
        assertFalse(((CompoundButton) second.findViewById(R.id.sw_call_flash)).isChecked());
        assertTrue(((CompoundButton) second.findViewById(R.id.sw_flash_lamp)).isChecked());
        assertFalse(((CompoundButton) second.findViewById(R.id.sw_vibrate)).isChecked());
        // The preference classes agree with the switches.
        assertFalse(CallFlashPrefs.isCallFlashAvailable());
        assertTrue(FlashLampPrefs.isFlashLampEnabled());
        assertFalse(VibratePrefs.isVibrateEnabled());
        ((CompoundButton) second.findViewById(R.id.sw_vibrate)).performClick();
        // A click on the vibrate switch takes effect in VibratePrefs at once, without reopening
        // the screen.
        assertTrue(VibratePrefs.isVibrateEnabled());
    }
}
