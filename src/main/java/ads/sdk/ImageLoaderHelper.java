package ads.sdk;

import android.content.Context;
import android.widget.ImageView;

import ads.sdk.agq;

public abstract class ImageLoaderHelper {
    /**
     * Loads url into view at the given target size.
     */
    public static void loadImage(Context context, String url, int width, int height,ImageView view) {
        agq.WW(context).W(url).W(width,height).W(view);
    }
    public static void loadImage(Context context, String url,ImageView view) {
        agq.WW(context).W(url).W(view);
    }
}
