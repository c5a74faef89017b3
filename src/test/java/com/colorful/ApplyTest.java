/*
 * Checks applying a downloaded video from its detail screen. A silent video is applied at once and
 * then plays in its grid tile. The video-and-music choice fails while no audio track exists and
 * succeeds once one is added. Each test opens the details through AppTestSupport, waits for the
 * download and taps the select button. It then reads the outcome from ApplyVideoStore, the result
 * code, the logs and the system ringtone setting.
 */
package com.colorful;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.colorful.ui.main.MainTabActivity;
import com.colorful.ui.videodetail.VideoDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

import ads.sdk.ApplyVideoStore;
import ads.sdk.CachePaths;

public class ApplyTest extends AppTestSupport {

    /**
     * Opens the video from a new main screen, lets it download and returns the detail screen.
     */
    private VideoDetailsActivity downloaded(int position, String sid) throws Exception {
        // Waits for the cached file and the visible select button together, so that the tap that
        // follows lands on a screen able to apply.
        VideoDetailsActivity details = openDetails(position);
        waitFor(() -> new File(CachePaths.VIDEO_CACHE_DIR + sid + ".mp4").exists()
                && details.findViewById(R.id.il_select).getVisibility() == View.VISIBLE);
        return details;
    }

    @Test
    public void applyingASilentVideoMarksItCurrentAndTheGridPlaysIt() throws Exception {
        grantAllPermissions();
        VideoDetailsActivity details = downloaded(0, "v1");
        details.findViewById(R.id.il_select).performClick();
        waitFor(details::isFinishing);
        assertEquals(35, shadowOf(details).getResultCode());
        assertEquals("v1", ApplyVideoStore.getApplyId());
        assertEquals(CachePaths.VIDEO_CACHE_DIR + "v1.mp4", ApplyVideoStore.getVideoPath());

        MainTabActivity main = startMainScreen();
        RecyclerView grid = main.findViewById(R.id.rv_video);
        tile(grid, 0).performClick();
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        // Hands the main screen the same 35 the detail screen finished with, as if that screen had
        // returned it for tile 0's request.
        shadowOf(main).receiveResult(request, 35, null);
        waitFor(() -> tile(grid, 0).findViewById(R.id.video_view).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, tile(grid, 0).findViewById(R.id.iv_conver).getVisibility());
        // The count comes from the Session log tag; after the first applied tile it is 1.
        assertEquals(1, interstitialsShown());

        tile(grid, 1).performClick();
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, 35, null);
        // waitFor with a condition that is already true idles the main looper for one 20 ms slice,
        // enough to process this result.
        waitFor(() -> true);
        // A second result, for tile 1, leaves the count at 1, so no further interstitial is shown.
        assertEquals(1, interstitialsShown());
    }

    private static long interstitialsShown() {
        return ShadowLog.getLogsForTag("Session").stream().filter(log -> log.msg.equals("interstitial shown")).count();
    }

    @Test
    public void videoAndMusicSetsTheExtractedAudioAsRingtone() throws Exception {
        grantAllPermissions();
        VideoDetailsActivity details = downloaded(1, "v2");
        details.findViewById(R.id.il_select).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_video_music).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        // Without an audio track the loading dialog closes, the screen stays open and nothing is
        // applied. addAudioTrack then lets the second attempt extract the sound.
        waitFor(() -> !loading.isShowing());
        assertFalse(details.isFinishing());
        assertEquals(null, ApplyVideoStore.getApplyId());
        addAudioTrack("v2");

        details.findViewById(R.id.il_select).performClick();
        Dialog choice = ShadowDialog.getLatestDialog();
        choice.findViewById(R.id.tv_video_music).performClick();
        waitFor(details::isFinishing);
        assertTrue(new File(CachePaths.AUDIO_CACHE_DIR + "v2").exists());
        // The ringtone value is the failure message, so an unexpected URI shows up in the report.
        String ringtone = Settings.System.getString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.RINGTONE);
        assertTrue(ringtone, ringtone.startsWith("content://media/"));
        assertEquals("v2", ApplyVideoStore.getApplyId());
    }
}
