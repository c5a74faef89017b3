/*
 * Chooses the icon and the button label for a video from its stored state. A local video, or one
 * whose tone file exists, counts as downloaded, and ToneFileHelper decides whether the video is
 * the applied one.
 */
package ads.sdk;

import android.content.Context;

import com.colorful.R;
import com.colorful.bean.SkyeTones;

public class DownloadStateHelper {

    /**
     * Whether the video can play without a download.
     */
    private static boolean isDownloaded(Context context, SkyeTones video) {
        return video.isLocal() || ToneFileHelper.getToneFile(video, context).exists();
    }

    public static int getDownloadIcon(Context context, SkyeTones video) {
        return isDownloaded(context, video) ? R.drawable.ic_downloaded : R.drawable.ic_download;
    }

    /**
     * Null without a video.
     */
    public static ApplyButtonState getApplyButtonState(SkyeTones video) {
        if (video == null) {
            return null;
        }
        return ToneFileHelper.isApplied(video.getSid()) ? ApplyButtonState.APPLIED : ApplyButtonState.APPLY;
    }

    /**
     * Each state carries the string resource for the apply button's text, so callers set the label
     * with getTextRes and need no switch.
     */
    public enum ApplyButtonState {
        APPLY(R.string.set_call_video),
        APPLIED(R.string.current_theme);

        private final int textRes;

        ApplyButtonState(int textRes) {
            this.textRes = textRes;
        }

        public int getTextRes() {
            return textRes;
        }
    }
}
