/*
 * Keeps favourites as one JSON string. Every call loads and parses the whole list, and
 * toggleCollection writes the full list back, so each change reads, edits and rewrites the stored
 * text.
 */
package ads.sdk;

import com.colorful.R;
import com.colorful.bean.SkyeTones;

import java.util.List;

/**
 * The favourite videos, a JSON list of SkyeTones under "um_collection_video_list".
 */
public class CollectionManager {
    private static final String KEY = "um_collection_video_list";

    private static List<SkyeTones> load() {
        return JsonUtils.parseList(KVStore.getInstance().getString(KEY), SkyeTones.class);
    }

    private static int indexOf(List<SkyeTones> videos, String sid) {
        for (int i = 0; i < videos.size(); i++) {
            // Videos are matched by sid alone, so two entries with the same sid count as the same
            // video.
            if (videos.get(i).getSid().equals(sid)) {
                return i;
            }
        }
        return -1;
    }

    public static boolean isCollected(String sid) {
        return indexOf(load(), sid) >= 0;
    }

    /**
     * Adds the video when it is not in the list, else removes it.
     */
    public static void toggleCollection(SkyeTones video) {
        List<SkyeTones> videos = load();
        int index = indexOf(videos, video.getSid());
        if (index >= 0) {
            videos.remove(index);
        } else {
            videos.add(video);
        }
        // A sid already present is removed rather than added again, so the rewritten list never
        // gains a duplicate through this method.
        KVStore.getInstance().put(KEY, JsonUtils.toJson(videos));
    }

    public static int getCollectionIcon(SkyeTones video) {
        return isCollected(video.getSid()) ? R.drawable.ic_collection_on : R.drawable.ic_collection_off;
    }
}
