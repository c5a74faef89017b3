package ads.sdk;

import android.content.Context;

/**
 * Cache folders; init runs at start and again once storage access is granted.
 */
public class CachePaths {
    public static String VIDEO_CACHE_DIR;
    public static String AUDIO_CACHE_DIR;

    /**
     * Both fields are null until init runs; AUDIO_CACHE_DIR ends with a slash so names can be
     * appended.
     */
    public static void init(Context context) {
        VIDEO_CACHE_DIR = CacheUtils.getVideoCachePath(context);
        AUDIO_CACHE_DIR = getRootDir(context) + "/audio_cache/";
    }

    /**
     * The folder AudioExtractor writes its audio_cache folder into.
     */
    public static String getRootDir(Context context) {
        return CacheUtils.getCacheDirPath(context);
    }
}
