/*
 * Static Glide helpers that load an image URL into an ImageView; one also resizes the decoded
 * image to the given width and height through override.
 */
package ads.sdk;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public abstract class ImageLoaderHelper {
    public static void loadImage(Context context, String url, int width, int height,ImageView view) {
        Glide.with(context).load(url).override(width,height).into(view);
    }
    public static void loadImage(Context context, String url,ImageView view) {
        Glide.with(context).load(url).into(view);
    }
}
