/*
 * Covers opening a video from the main grid and fetching it in the detail screen. The first test
 * follows a tap through the permission request with code 4369, a denial and then a grant, after
 * which VideoDetailsActivity opens at the tapped position. The other tests check that the first
 * opened video downloads into VIDEO_CACHE_DIR, reaches 100% and plays, while a later one waits for
 * its Download button. The last test also stops and restarts the shared content server on the same
 * port to make a download fail and then succeed.
 */
package com.colorful;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.colorful.ui.main.MainTabActivity;
import com.colorful.ui.videodetail.VideoDetailsActivity;
import com.dueeeke.videoplayer.player.IjkVideoView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.net.URI;
import java.util.Arrays;

import ads.sdk.CachePaths;
import standin.ContentServer;

public class OpenAndDownloadTest extends AppTestSupport {

    @Test
    public void aTapAsksForThePermissionsAndOpensTheVideoOnceGranted() throws Exception {
        MainTabActivity main = startMainScreen();
        RecyclerView grid = main.findViewById(R.id.rv_video);
        tile(grid, 2).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // Code 4369 must match in the request, in the activity started on denial and in the result
        // passed back below.
        assertEquals(4369, request.requestCode);
        assertTrue(Arrays.asList(request.requestedPermissions).contains("android.permission.READ_CONTACTS"));
        // Robolectric records the permission request as a started activity with this action; the
        // next line shows the video was not opened yet.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(main).getNextStartedActivity().getAction());
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        // An empty grant array counts as not granted, and the app then starts an activity for
        // result with the same code.
        main.onRequestPermissionsResult(4369, request.requestedPermissions, new int[0]);
        waitFor(() -> true);
        assertEquals(4369, shadowOf(main).peekNextStartedActivityForResult().requestCode);

        grantRuntimePermissions();
        // A new int array is all zeros and PackageManager.PERMISSION_GRANTED is 0, so each
        // requested permission reads as granted; for four permissions that is {0, 0, 0, 0}.
        int[] granted = new int[request.requestedPermissions.length];
        main.onRequestPermissionsResult(4369, request.requestedPermissions, granted);
        // The details screen opens after the result comes back, so the test waits until the start
        // is recorded.
        waitFor(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        Intent opened = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(VideoDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(2, opened.getIntExtra("position", -1));

        // With the permissions now held, a second tap opens tile 3 with no new request.
        tile(grid, 3).performClick();
        assertEquals(3, shadowOf(main).getNextStartedActivityForResult().intent.getIntExtra("position", -1));
    }

    @Test
    public void theFirstOpenedVideoDownloadsWithProgressAndThenPlays() throws Exception {
        grantRuntimePermissions();
        // Position 1 holds the video with id v2, so its file is v2.mp4.
        VideoDetailsActivity details = openDetails(1);
        File file = new File(CachePaths.VIDEO_CACHE_DIR + "v2.mp4");
        waitFor(file::exists);
        IjkVideoView player = playerOf(details);
        assertTrue(player.getUrl().endsWith("v2.mp4"));
        waitFor(() -> player.getCurrentPlayState() == IjkVideoView.STATE_PLAYING);
        // The saved file must be the same length as the served sound.mp4, showing the whole body
        // was written.
        assertEquals(new File("stubs/data/files/sound.mp4").length(), file.length());
        assertTrue(((TextView) details.findViewById(R.id.progress)).getText().toString().endsWith("100%"));
        // The download is also counted in the stored record for v2, as mNDownload 1.
        waitFor(() -> storedRecords().containsKey("v2")
                && storedRecords().get("v2").getMNDownload() == 1d);
    }

    @Test
    public void laterVideosWaitForTheDownloadButton() throws Exception {
        grantRuntimePermissions();
        // Opening position 1 first makes position 2 (v3) a later video, which must not download by
        // itself.
        openDetails(1);
        VideoDetailsActivity details = openDetails(2);
        TextView label = details.findViewById(R.id.tv_all_contact);
        assertEquals("Download", label.getText().toString());
        File file = new File(CachePaths.VIDEO_CACHE_DIR + "v3.mp4");
        // A missing file can't be waited for, so a fixed pause comes before checking that v3.mp4
        // is absent.
        Thread.sleep(300);
        assertTrue(!file.exists());
        ViewPager pager = details.findViewById(R.id.vp_detail);
        // Paging to item 3 is held until v3 has a watch-start count of 1; the pager then returns
        // to page 2, the v3 page.
        pager.setCurrentItem(3, false);
        waitFor(() -> storedRecords().containsKey("v3")
                && storedRecords().get("v3").getMNWatch0() == 1d);
        pager.setCurrentItem(2, false);

        // With the server down the button press fails, and il_select becomes visible again once it
        // has.
        contentServer.stop();
        details.findViewById(R.id.il_select).performClick();
        waitFor(() -> details.findViewById(R.id.il_select).getVisibility() == View.VISIBLE);
        // The new server takes the old port, so the URL the app already holds reaches it again.
        contentServer = new ContentServer(new File("stubs/data/videos.json"), URI.create(contentServer.getUrl()).getPort());
        details.findViewById(R.id.il_select).performClick();
        // The button hides at once on the press, before the download is done.
        assertEquals(View.INVISIBLE, details.findViewById(R.id.il_select).getVisibility());
        waitFor(file::exists);
        waitFor(() -> playerOf(details) != null && playerOf(details).getCurrentPlayState() == IjkVideoView.STATE_PLAYING);
    }

    /**
     * Returns null while the container is empty, so callers can wait for the player to be added.
     */
    static IjkVideoView playerOf(VideoDetailsActivity details) {
        FrameLayout container = details.findViewById(R.id.container);
        return container.getChildCount() == 0 ? null : (IjkVideoView) container.getChildAt(0);
    }
}
