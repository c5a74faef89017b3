/*
 * View contract that receives each loaded video list for display.
 */
package ads.sdk;

import com.colorful.bean.SkyeTones;

import java.util.List;

public interface VideoListView {
    void showVideos(List<SkyeTones> list);
}
