/*
 * Launches the app's main tab screen under Robolectric with native graphics, waits for the video
 * grid to fill, then prints the visible view tree and saves a PNG of the window. start drives the
 * main looper by hand, since Robolectric runs it only when asked, while the app's own threads load
 * content in real time. print walks the decor view recursively once loading is done. Media players
 * report a fixed length so playback setup can finish without real files.
 */
package com.colorful;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.colorful.ui.main.MainTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.FileOutputStream;

/**
 * Starts the app in its host, Robolectric: MainApplication and MainTabActivity come from the
 * manifest, the main looper runs until the grid has loaded from the content server named by the
 * colorful.content.url setting, then the screen is printed and drawn to target/screen.png.
 * Run it with: mvn test -Dtest=AppLauncher -Dcolorful.content.url=URL (see README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        // Every data source reports a 2000 ms duration and no preparation delay, so any player the
        // grid starts can prepare.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.rv_video);
        // Polls for at most 20 s of wall time: idle runs what is queued on the main looper, and
        // the sleep gives background loads time to post their results. On timeout the loop just
        // ends, and the screen is still captured, possibly with an empty grid.
        long end = System.currentTimeMillis() + 20000;
        while (grid.getAdapter().getItemCount() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Advances the looper clock by one second so that tasks posted with short delays after the
        // grid filled also run before the capture.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        View screen = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getString(R.string.app_name) + " ==");
        print(screen, "");
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/screen.png");
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // getId() > 0 leaves out View.NO_ID (-1), which has no resource entry name to look up.
        String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        if (view instanceof TextView) {
            System.out.println(indent + id + ": " + ((TextView) view).getText());
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            System.out.println(indent + id + " [image]");
        } else if (view instanceof RecyclerView) {
            System.out.println(indent + id + " (" + ((RecyclerView) view).getAdapter().getItemCount() + " items with the footer)");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Only a RecyclerView's children get two more spaces, so the grid's rows nest
                // under it while ordinary layouts stay flat.
                print(((ViewGroup) view).getChildAt(i), view instanceof RecyclerView ? indent + "  " : indent);
            }
        }
    }
}
