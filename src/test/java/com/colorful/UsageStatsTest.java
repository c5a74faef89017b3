/*
 * Checks the usage counters kept by StatisticsStore and their merge into the "UMDO" table of the
 * fake DynamoDB server. Items are keyed by the md5 of the video id. The first test records
 * favorites and a download, then makes the next start look like a new launch by clearing the
 * static sessionId and rerunning Application.onCreate. It then expects merged counters and the
 * last session's KVStore entry to be gone. The second test checks that watch-progress marks are
 * set as thresholds are passed and never unset.
 */
package com.colorful;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.colorful.common.ddb.UMDO;
import com.colorful.ui.main.MainTabActivity;
import com.colorful.ui.videodetail.VideoDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;

import ads.sdk.AppUtils;
import ads.sdk.CachePaths;
import ads.sdk.KVStore;
import ads.sdk.StatType;
import ads.sdk.StatisticsStore;

public class UsageStatsTest extends AppTestSupport {

    /**
     * Builds the DynamoDB key {"mid": {"S": md5(sid)}} in attribute-value JSON; getItem gives null
     * for a video with no stored item.
     */
    private JSONObject storedItem(String sid) {
        JSONObject key = new JSONObject();
        key.put("mid", JSONObject.parseObject("{\"S\":\"" + AppUtils.md5(sid) + "\"}"));
        return dynamoDbServer.getItem("UMDO", key);
    }

    /**
     * Reads the number held under "N", the DynamoDB numeric type, of the named attribute.
     */
    private static double counter(JSONObject item, String name) {
        return item.getJSONObject(name).getDoubleValue("N");
    }

    @Test
    public void theNextStartMergesTheLastSessionsRecordsIntoTheStoredItems() throws Exception {
        grantRuntimePermissions();
        MainTabActivity main = startMainScreen();
        RecyclerView grid = main.findViewById(R.id.rv_video);
        // Favors the first two tiles, then opens tile 1 (v2).
        tile(grid, 0).findViewById(R.id.iv_collection_status).performClick();
        tile(grid, 1).findViewById(R.id.iv_collection_status).performClick();
        tile(grid, 1).performClick();
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        // Robolectric only records the started activity, so the detail screen is built from the
        // recorded intent.
        Robolectric.buildActivity(VideoDetailsActivity.class, intent).setup();
        waitFor(() -> new File(CachePaths.VIDEO_CACHE_DIR + "v2.mp4").exists()
                && storedRecords().containsKey("v2")
                && storedRecords().get("v2").getMNDownload() == 1d);
        // The file name of the session being ended is kept, to check after the restart that its
        // entry was deleted.
        String lastSession = StatisticsStore.statsFileName;

        // Clearing the private static session id and rerunning onCreate stands for a new launch,
        // so the next start merges the previous session's records.
        Field session = StatisticsStore.class.getDeclaredField("sessionId");
        session.setAccessible(true);
        session.set(null, "");
        RuntimeEnvironment.getApplication().onCreate();
        startMainScreen();
        // The expected totals include what the table already held for v2, not just the single
        // download of this session.
        waitFor(() -> counter(storedItem("v2"), "mNDownload") == 3d);
        JSONObject item = storedItem("v2");
        assertEquals(5d, counter(item, "mNFavor"), 0);
        assertEquals(3d, counter(item, "mNApply"), 0);
        assertEquals(5d, counter(item, "mNWatch0"), 0);
        assertNull(storedItem("v1"));
        assertNull(KVStore.getInstance().getString(lastSession));
    }

    @Test
    public void watchProgressOnlyMovesForward() throws Exception {
        // 60 passes the 0, 25 and 50 marks; the later 10 must not lower any of them.
        StatisticsStore.recordWatchProgress("w1", StatType.WATCHPROCESS, 60);
        StatisticsStore.recordWatchProgress("w1", StatType.WATCHPROCESS, 10);
        waitFor(() -> storedRecords().containsKey("w1"));
        // The wait only sees the first call land, so this pause gives the second call time to
        // arrive before the check.
        Thread.sleep(100);
        UMDO watched = storedRecords().get("w1");
        assertEquals(Arrays.asList(1d, 1d, 1d, 0d), Arrays.asList(watched.getMNWatch0(), watched.getMNWatch25(),
                watched.getMNWatch50(), watched.getMNWatch100()));

        // Reaching 100 then sets the last mark, while the earlier three stay at 1.
        StatisticsStore.recordWatchProgress("w1", StatType.WATCHPROCESS, 100);
        waitFor(() -> storedRecords().get("w1").getMNWatch100() == 1d);
    }
}
