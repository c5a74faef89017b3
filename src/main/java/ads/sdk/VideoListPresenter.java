/*
 * Connects a VideoListView to a ServerVideoListLoader: loadVideos starts a load with this
 * presenter as callback, and each successful list goes to showVideos.
 */
package ads.sdk;

import android.content.Context;

import com.colorful.bean.SkyeTones;

import java.util.List;

public class VideoListPresenter extends BasePresenter<VideoListView> implements VideoListLoader.Callback {
    private VideoListLoader loader;
    private VideoListView view;


    public VideoListPresenter(VideoListView view){
        this.view = view;
        // One loader per presenter, so its lock serializes repository replacement across this
        // presenter's loads.
        loader = new ServerVideoListLoader();
    }

    public void loadVideos(Context context,boolean isRefresh){
        loader.loadVideoList(context,this,isRefresh);

    }

    @Override
    public void onSuccess(List<SkyeTones> list) {
        if (view != null){
            view.showVideos(list);
        }
    }

    @Override
    public void onError(String error) {

    }
}
