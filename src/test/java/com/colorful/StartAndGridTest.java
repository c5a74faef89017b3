package com.colorful;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.colorful.bean.SkyeTones;
import com.colorful.ui.main.MainTabActivity;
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

import ads.sdk.CallerUrlBuilder;
import ads.sdk.DataRepository;
import ads.sdk.KVStore;
import standin.ContentServer;

public class StartAndGridTest extends AppTestSupport {

    @Test
    public void startShowsTheServersNonAdVideosAndCachesThem() throws Exception {
        RecyclerView grid = startMainScreen().findViewById(R.id.rv_video);
        assertEquals(Arrays.asList("Ocean", "Fire Bell", "Violet", "Sunset"), tileNames(grid));
        List<Boolean> soundMarks = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            soundMarks.add(tile(grid, i).findViewById(R.id.iv_music_status).getVisibility() == View.VISIBLE);
        }
        assertEquals(Arrays.asList(false, true, false, false), soundMarks);
        List<String> cached = new ArrayList<>();
        for (SkyeTones tone : DataRepository.getInstance(RuntimeEnvironment.getApplication()).getAllSkyeTones()) {
            cached.add(tone.getSid());
        }
        assertEquals(Arrays.asList("v1", "v2", "v3", "v4", "v5"), cached);

        contentServer.stop();
        RecyclerView again = startMainScreen().findViewById(R.id.rv_video);
        assertEquals(Arrays.asList("Ocean", "Fire Bell", "Violet", "Sunset"), tileNames(again));
    }

    @Test
    public void theListIsAskedForAgainOnlyAfterThirtyMinutes() throws Exception {
        startMainScreen();
        File shorter = new File(RuntimeEnvironment.getApplication().getCacheDir(), "videos.json");
        Files.write(shorter.toPath(), "[{\"id\":\"n1\",\"name\":\"New\",\"video_url\":\"silent.mp4\",\"photo_url\":\"cover1.png\"}]".getBytes());
        ContentServer other = new ContentServer(shorter, 0);
        System.setProperty(CallerUrlBuilder.CONTENT_URL_SETTING, other.getUrl());
        try {
            assertEquals(4, tileNames(startMainScreen().findViewById(R.id.rv_video)).size());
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
            Thread.sleep(500);
            waitFor(() -> true);
            assertEquals(Arrays.asList("Ocean", "Fire Bell", "Violet", "Sunset"), tileNames(activity.findViewById(R.id.rv_video)));
            assertEquals(5, DataRepository.getInstance(RuntimeEnvironment.getApplication()).getAllSkyeTones().size());
        } finally {
            broken.stop(0);
        }
    }

    private static void lastLoadMinutesAgo(int minutes) {
        KVStore.getInstance().put("um_video_list_load_success_time_interval", System.currentTimeMillis() - minutes * 60000L);
    }
}
