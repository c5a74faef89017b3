/*
 * Contract for video-list loading; results or an error text come back through Callback.
 */
package ads.sdk;

import android.content.Context;

import com.colorful.bean.SkyeTones;

import java.util.List;

public interface VideoListLoader {
    void loadVideoList(Context context, Callback callback, boolean isRefresh);

    public interface Callback {
        void onError(String error);

        void onSuccess(List<SkyeTones> tones);
    }
}
