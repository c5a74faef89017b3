package ads.sdk;

import android.content.Context;
import android.net.Uri;

import com.colorful.bean.SkyeTones;

import java.io.File;

public class ToneFileHelper {

    /**
     * The video's file in the video cache, where downloads go. A video shipped as an app resource
     * is copied there first.
     */
    public static File getToneFile(SkyeTones video, Context context) {
        String name = video.getSid() + ".mp4";
        String url = video.getVoideo_url();
        if (url != null && url.startsWith("android.resource://")) {
            // The last path segment must be a numeric raw resource id. A name in its place throws
            // NumberFormatException.
            int rawId = Integer.parseInt(Uri.parse(url).getLastPathSegment());
            CacheUtils.copyRawToDir(context, rawId, name, CachePaths.VIDEO_CACHE_DIR);
        }
        // Built by plain concatenation, so VIDEO_CACHE_DIR must end with a separator.
        return new File(CachePaths.VIDEO_CACHE_DIR + name);
    }

    public static boolean isApplied(String sid) {
        // A null sid is never applied, even when the stored applied id is null too.
        return sid != null && sid.equals(ApplyVideoStore.getApplyId());
    }
}
