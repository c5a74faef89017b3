package com.colorful;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;
import android.content.Intent;
import android.media.MediaFormat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.colorful.common.ddb.UMDO;
import com.colorful.ui.main.MainTabActivity;
import com.colorful.ui.videodetail.VideoDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import ads.sdk.CachePaths;
import ads.sdk.CallerUrlBuilder;
import ads.sdk.KVStore;
import ads.sdk.StatisticsStore;
import standin.ContentServer;
import standin.DynamoDbServer;
import standin.DynamoEndpointHandler;

/**
 * Runs each test against a fresh app: the singletons of the last test are dropped, the content
 * server stand-in serves stubs/data/videos.json, the DynamoDB stand-in holds
 * src/test/resources/umdo-items.json and every video plays for two seconds.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {
    protected ContentServer contentServer;
    protected DynamoDbServer dynamoDbServer;

    @Before
    public void startApp() throws Exception {
        // Each test gets new servers; stopApp stops them.
        contentServer = new ContentServer(new File("stubs/data/videos.json"), 0);
        // Set before any activity starts, so the app reads this test's server address.
        System.setProperty(CallerUrlBuilder.CONTENT_URL_SETTING, contentServer.getUrl());
        dynamoDbServer = new DynamoDbServer(0, new File("src/test/resources/umdo-items.json"));
        System.setProperty(DynamoEndpointHandler.URL_SETTING, dynamoDbServer.getUrl());
        // Every video reports 2000 ms, so playback prepares for all media sources.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(2000, 0));
    }

    @After
    public void stopApp() throws Exception {
        // Servers stop first; then the static state is cleared so the next test's getInstance
        // calls build new objects against the new servers.
        contentServer.stop();
        dynamoDbServer.stop();
        reset("ads.sdk.DataRepository", "instance", null);
        // Cleared to null, so the next getInstance builds a database for the new application.
        reset("com.colorful.database.AppDatabase", "instance", null);
        // The records map is replaced by an empty one, so counts never carry over between tests.
        reset("ads.sdk.StatisticsStore", "sessionId", "");
        reset("ads.sdk.StatisticsStore", "records", new java.util.HashMap<>());
    }

    private static void reset(String className, String fieldName, Object value) throws Exception {
        // getDeclaredField finds only fields declared in that class; renaming one fails at run
        // time, not at compile time.
        Field field = Class.forName(className).getDeclaredField(fieldName);
        // The fields are private; a null target in set() addresses the static field.
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * Starts the main screen and waits until its grid shows videos.
     */
    protected MainTabActivity startMainScreen() throws Exception {
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.rv_video);
        // Waits for laid-out children as well as items, because tile() needs a bound view holder.
        waitFor(() -> grid.getAdapter().getItemCount() > 0 && grid.getChildCount() > 0);
        return activity;
    }

    /**
     * Taps the tile at this position on a new main screen and opens the detail screen it asks
     * for.
     */
    protected VideoDetailsActivity openDetails(int position) throws Exception {
        MainTabActivity main = startMainScreen();
        tile(main.findViewById(R.id.rv_video), position).performClick();
        // Takes, and so removes, the intent of the last activity started for result; with none,
        // this line throws.
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        VideoDetailsActivity details = Robolectric.buildActivity(VideoDetailsActivity.class, intent).setup().get();
        // Idles the main looper once for 20 ms so the detail screen's posted setup runs.
        waitFor(() -> true);
        return details;
    }

    protected static void grantRuntimePermissions() {
        // Only runtime permissions; drawing over other apps and modifying system settings are
        // granted separately.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE,
                Manifest.permission.ANSWER_PHONE_CALLS, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * The runtime permissions, drawing over other apps and modifying system settings.
     */
    protected static void grantAllPermissions() {
        grantRuntimePermissions();
        ShadowSettings.setCanDrawOverlays(true);
        allowWriteSettings(true);
    }

    protected static void allowWriteSettings(boolean allowed) {
        Application app = RuntimeEnvironment.getApplication();
        // MODE_ERRORED is how a denied modify-settings permission is simulated.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), app.getPackageName(), allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    /**
     * Gives the downloaded video of this id an audio track for the audio extractor to find.
     */
    protected static void addAudioTrack(String sid) {
        // A 44100 Hz mono AAC track; the sample data passed below is 256 zero bytes.
        MediaFormat audio = MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 1);
        audio.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 1024);
        // The path must match where the app stores the download: CachePaths.VIDEO_CACHE_DIR + sid
        // + ".mp4".
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(CachePaths.VIDEO_CACHE_DIR + sid + ".mp4"), audio, new byte[256]);
    }

    /**
     * This session's usage records, read through StatisticsStore.loadRecords only once they are
     * stored: loadRecords drops an empty key, and a poll must not drop the key the app is writing.
     */
    protected static Map<String, UMDO> storedRecords() {
        return TextUtils.isEmpty(KVStore.getInstance().getString(StatisticsStore.statsFileName))
                ? Collections.emptyMap() : StatisticsStore.loadRecords();
    }

    protected static View tile(RecyclerView grid, int position) {
        // The position must be laid out; otherwise findViewHolderForAdapterPosition returns null
        // and this throws.
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The names on the grid's tiles, the footer left out.
     */
    protected static List<String> tileNames(RecyclerView grid) {
        List<String> names = new ArrayList<>();
        // The last item is the footer: a count of 5 yields the names of tiles 0 to 3.
        for (int i = 0; i < grid.getAdapter().getItemCount() - 1; i++) {
            names.add(((TextView) tile(grid, i).findViewById(R.id.tv_video_name)).getText().toString());
        }
        return names;
    }

    /**
     * Lets the main looper's clock run along with the app's other threads until the condition
     * holds.
     */
    protected static void waitFor(BooleanSupplier condition) throws Exception {
        // Gives up after 10 s of wall time with an AssertionError.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Advances the main looper's clock by 20 ms and runs what falls due, so the condition
            // is checked only after one idle.
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }
}
