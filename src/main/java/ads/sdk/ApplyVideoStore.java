package ads.sdk;

import android.text.TextUtils;

import com.colorful.bean.SkyeTones;

import java.util.ArrayList;
import java.util.List;

/**
 * The applied call video, the first tab's list and the pending apply, kept in KVStore.
 */
public class ApplyVideoStore {

    public static String getApplyId() {
        return KVStore.getInstance().getString("um_apply_video_id");
    }

    public static String getVideoPath() {
        return KVStore.getInstance().getString("um_apply_video_path");
    }

    public static void saveApplyVideo(SkyeTones video, String videoPath) {
        // getApplyId and getVideoPath read back these two keys.
        KVStore.getInstance().put("um_apply_video_id", video.getSid());
        KVStore.getInstance().put("um_apply_video_path", videoPath);
    }

    public static List<SkyeTones> getFirstTabVideos() {
        // An absent or unreadable list gives an empty list.
        return JsonUtils.parseList(KVStore.getInstance().getString("um_first_tab_video_list"), SkyeTones.class);
    }

    public static void saveFirstTabVideos(List<SkyeTones> videos) {
        KVStore.getInstance().put("um_first_tab_video_list", JsonUtils.toJson(videos));
    }

    /**
     * Returns a copy with the applied video first and the others in their order.
     */
    public static List<SkyeTones> moveApplyToFront(List<SkyeTones> videos) {
        // Works on a copy, so the caller's list is never reordered.
        List<SkyeTones> result = new ArrayList<>(videos);
        String applyId = getApplyId();
        // With nothing applied, the copy keeps the input order.
        if (TextUtils.isEmpty(applyId)) {
            return result;
        }
        for (int i = 0; i < result.size(); i++) {
            if (applyId.equals(result.get(i).getSid())) {
                // Only the first match moves; for [A, B, C] with B applied the result is [B, A,
                // C].
                result.add(0, result.remove(i));
                break;
            }
        }
        return result;
    }

    /**
     * Marks an apply as pending for the page at this position.
     */
    public static void setSettingItem(int position) {
        KVStore.getInstance().put("settingItem", position);
    }

    /**
     * -1 matches no page, while an absent key would read 0 and match the first page.
     */
    public static void clearSettingItem() {
        KVStore.getInstance().put("settingItem", -1);
    }
}
