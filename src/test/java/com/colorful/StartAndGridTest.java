/*
 * Checks how the main grid gets its video list from the content server, keeps it in DataRepository
 * and reloads it. The tests point the app at other servers through the
 * CallerUrlBuilder.CONTENT_URL_SETTING system property. They move the stored last-load time back
 * with lastLoadMinutesAgo to make the next start fetch again. The cases are: four tiles shown from
 * five cached records, the cache used while the server is down, no refetch within thirty minutes,
 * a payload that won't decrypt changing nothing, the applied video leading the grid and playing
 * muted, and the list being cut and cleaned.
 */
package com.colorful;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.colorful.bean.SkyeTones;
import com.colorful.ui.main.MainTabActivity;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ads.sdk.ApplyVideoStore;
import ads.sdk.CallerUrlBuilder;
import ads.sdk.DataRepository;
import ads.sdk.KVStore;
import standin.ContentServer;

public class StartAndGridTest extends AppTestSupport {

    @Test
    public void startShowsTheServersNonAdVideosAndCachesThem() throws Exception {
        RecyclerView grid = startMainScreen().findViewById(R.id.rv_video);
        // Five records reach the cache while four tiles are shown, so one server entry is kept out
        // of the grid but still cached.
        assertEquals(Arrays.asList("Ocean", "Fire Bell", "Violet", "Sunset"), tileNames(grid));
        List<Boolean> soundMarks = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            // Only the second tile, Fire Bell, shows the sound mark.
            soundMarks.add(tile(grid, i).findViewById(R.id.iv_music_status).getVisibility() == View.VISIBLE);
        }
        assertEquals(Arrays.asList(false, true, false, false), soundMarks);
        List<String> cached = new ArrayList<>();
        for (SkyeTones tone : DataRepository.getInstance(RuntimeEnvironment.getApplication()).getAllSkyeTones()) {
            cached.add(tone.getSid());
        }
        assertEquals(Arrays.asList("v1", "v2", "v3", "v4", "v5"), cached);

        // With the server stopped, the same four tiles on the next start can only come from the
        // cache.
        contentServer.stop();
        RecyclerView again = startMainScreen().findViewById(R.id.rv_video);
        assertEquals(Arrays.asList("Ocean", "Fire Bell", "Violet", "Sunset"), tileNames(again));
    }

    @Test
    public void theListIsAskedForAgainOnlyAfterThirtyMinutes() throws Exception {
        startMainScreen();
        File shorter = new File(RuntimeEnvironment.getApplication().getCacheDir(), "videos.json");
        // A one-video list, so a reload shows up as the grid and cache both shrinking to one
        // entry.
        Files.write(shorter.toPath(), "[{\"id\":\"n1\",\"name\":\"New\",\"video_url\":\"silent.mp4\",\"photo_url\":\"cover1.png\"}]".getBytes());
        ContentServer other = new ContentServer(shorter, 0);
        System.setProperty(CallerUrlBuilder.CONTENT_URL_SETTING, other.getUrl());
        try {
            // The last load was moments ago, so this start does not ask the new server and still
            // shows the four cached tiles.
            assertEquals(4, tileNames(startMainScreen().findViewById(R.id.rv_video)).size());
            // Moves the last load 31 minutes back, past the thirty-minute window, so the next
            // start fetches "New" and replaces the cache.
            lastLoadMinutesAgo(31);
            RecyclerView grid = startMainScreen().findViewById(R.id.rv_video);
            waitFor(() -> tileNames(grid).equals(Arrays.asList("New")));
            waitFor(() -> DataRepository.getInstance(RuntimeEnvironment.getApplication()).getAllSkyeTones().size() == 1);
        } finally {
            other.stop();
        }
    }

    @Test
    public void anUndecryptablePayloadLeavesTheGridAsItWas() throws Exception {
        startMainScreen();
        HttpServer broken = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        broken.createContext("/", exchange -> {
            // The body has the "d" field the app reads, but its value does not decrypt.
            byte[] body = "{\"d\":\"bm90IGVuY3J5cHRlZA\"}".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        broken.start();
        System.setProperty(CallerUrlBuilder.CONTENT_URL_SETTING, "http://localhost:" + broken.getAddress().getPort() + "/");
        try {
            lastLoadMinutesAgo(31);
            MainTabActivity activity = startMainScreen();
            // A grid that must stay unchanged gives no condition to wait on, so a fixed pause lets
            // the failed load finish first.
            Thread.sleep(500);
            waitFor(() -> true);
            assertEquals(Arrays.asList("Ocean", "Fire Bell", "Violet", "Sunset"), tileNames(activity.findViewById(R.id.rv_video)));
            // The cache keeps all five records, so the failed load removed nothing.
            assertEquals(5, DataRepository.getInstance(RuntimeEnvironment.getApplication()).getAllSkyeTones().size());
        } finally {
            broken.stop(0);
        }
    }

    @Test
    public void theAppliedVideoLeadsTheGridAndPlaysSilently() throws Exception {
        startMainScreen();
        SkyeTones violet = new SkyeTones();
        violet.setSid("v3");
        // Marks v3, Violet, as the applied video; the reload below then moves it to the front.
        ApplyVideoStore.saveApplyVideo(violet, new File("stubs/data/files/silent.mp4").getAbsolutePath());
        lastLoadMinutesAgo(31);
        RecyclerView grid = startMainScreen().findViewById(R.id.rv_video);
        waitFor(() -> tileNames(grid).equals(Arrays.asList("Violet", "Ocean", "Fire Bell", "Sunset")));
        IjkVideoView player = tile(grid, 0).findViewById(R.id.video_view);
        waitFor(() -> player.getCurrentPlayState() == IjkVideoView.STATE_PLAYING);
        // The leading tile plays with no sound, and the next tile's player stays GONE.
        assertTrue(player.isMute());
        assertEquals(View.GONE, tile(grid, 1).findViewById(R.id.video_view).getVisibility());
    }

    /**
     * The server's rules for a list: at most 60 videos besides ads, names cut at the first "-",
     * a missing id made from the index, tags joined with "#", the guide video first with its
     * app resource.
     */
    @Test
    public void theServerListIsCutAndCleanedBeforeItIsShown() throws Exception {
        // Builds 64 entries: entry 1 has an empty id, entry 3 is an ad, entry 5 carries the guide
        // id and every name has a "-" suffix.
        JSONArray videos = new JSONArray();
        for (int i = 0; i < 64; i++) {
            JSONObject video = new JSONObject();
            video.put("id", i == 1 ? "" : i == 5 ? GUIDE_SID : "s" + i);
            video.put("name", "Clip " + i + "-Long");
            video.put("video_url", "silent.mp4");
            video.put("photo_url", "cover1.png");
            video.put("isad", i == 3);
            video.put("hashtag", Arrays.asList("a", "b"));
            videos.add(video);
        }
        File data = new File(RuntimeEnvironment.getApplication().getCacheDir(), "long.json");
        Files.write(data.toPath(), videos.toJSONString().getBytes());
        ContentServer server = new ContentServer(data, 0);
        System.setProperty(CallerUrlBuilder.CONTENT_URL_SETTING, server.getUrl());
        try {
            RecyclerView grid = startMainScreen().findViewById(R.id.rv_video);
            // The list has 64 entries, but 61 items are expected in the grid and in the cache.
            waitFor(() -> grid.getAdapter().getItemCount() == 61);
            List<SkyeTones> cached = DataRepository.getInstance(RuntimeEnvironment.getApplication()).getAllSkyeTones();
            assertEquals(61, cached.size());
            assertEquals(GUIDE_SID, cached.get(0).getSid());
            // The guide's URL ends in its raw resource id, and it is marked local.
            assertTrue(cached.get(0).getVoideo_url().endsWith("/" + R.raw.guide_video));
            assertTrue(cached.get(0).isLocal());
            // Entry 1 lands at position 2, behind the guide and s0, with id "9999", name "Clip 1"
            // and tags "a#b".
            assertEquals("9999", cached.get(2).getSid());
            assertEquals("Clip 1", cached.get(2).getSname());
            assertEquals("a#b", cached.get(2).getTag());
            assertEquals("s60", cached.get(60).getSid());
        } finally {
            server.stop();
        }
    }

    /**
     * The id the app treats as the guide video; entry 5 of the long list carries it.
     */
    private static final String GUIDE_SID = "sponge-a3efc16c-6d6f-457c-9b15-52dca4335528";

    private static void lastLoadMinutesAgo(int minutes) {
        // Stores now minus the given minutes in milliseconds; 31 gives 1,860,000 ms back. The
        // 60000L keeps the product in long arithmetic.
        KVStore.getInstance().put("um_video_list_load_success_time_interval", System.currentTimeMillis() - minutes * 60000L);
    }
}
