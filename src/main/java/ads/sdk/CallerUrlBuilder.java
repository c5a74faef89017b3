package ads.sdk;

import android.content.Context;

/**
 * The content server's video list URL. Its base comes from the "colorful.content.url" setting.
 */
public class CallerUrlBuilder {
    public static final String CONTENT_URL_SETTING = "colorful.content.url";

    public static String buildCallerUrl(Context context) {
        // The base must end with a slash, since "videos" is appended directly.
        return System.getProperty(CONTENT_URL_SETTING) + "videos";
    }
}
