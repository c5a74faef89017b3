package com.colorful;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.colorful.ui.main.MainTabActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import ads.sdk.CallerUrlBuilder;
import standin.ContentServer;

/**
 * Runs each test against a fresh app: the singletons of the last test are dropped, the content
 * server stand-in serves stubs/data/videos.json and every video plays for two seconds.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {
    protected ContentServer contentServer;

    @Before
    public void startApp() throws Exception {
        contentServer = new ContentServer(new File("stubs/data/videos.json"), 0);
        System.setProperty(CallerUrlBuilder.CONTENT_URL_SETTING, contentServer.getUrl());
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(2000, 0));
    }

    @After
    public void stopApp() throws Exception {
        contentServer.stop();
        reset("ads.sdk.DataRepository", "instance", null);
        reset("com.colorful.database.AppDatabase", "instance", null);
        reset("ads.sdk.StatisticsStore", "sessionId", "");
        reset("ads.sdk.StatisticsStore", "records", new java.util.HashMap<>());
    }

    private static void reset(String className, String fieldName, Object value) throws Exception {
        Field field = Class.forName(className).getDeclaredField(fieldName);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * Starts the main screen and waits until its grid shows videos.
     */
    protected MainTabActivity startMainScreen() throws Exception {
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.rv_video);
        waitFor(() -> grid.getAdapter().getItemCount() > 0 && grid.getChildCount() > 0);
        return activity;
    }

    protected static View tile(RecyclerView grid, int position) {
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The names on the grid's tiles, the footer left out.
     */
    protected static List<String> tileNames(RecyclerView grid) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getItemCount() - 1; i++) {
            names.add(((TextView) tile(grid, i).findViewById(R.id.tv_video_name)).getText().toString());
        }
        return names;
    }

    /**
     * Runs the main looper and the app's background thread until the condition holds.
     */
    protected static void waitFor(BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }
}
