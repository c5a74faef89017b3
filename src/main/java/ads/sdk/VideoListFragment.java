/*
 * Shows the video list in a two-column grid and drives navigation and interstitial ads around it.
 * The presenter's load ends in showVideos, which separates ads from playable items, caps those at
 * 60, hands them to the adapter on the main thread and saves them in ApplyVideoStore. A click
 * passes a permission check and opens VideoDetailsActivity for a result. On return, the items
 * around the visible window are refreshed and an interstitial may show. The ad Session is reloaded
 * after each close.
 */
package ads.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.colorful.MainApplication;
import com.colorful.R;
import com.colorful.bean.SkyeTones;
import com.colorful.common.view.FixGirdLayoutManager;
import com.colorful.ui.settings.SettingsActivity;
import com.colorful.ui.videodetail.VideoDetailsActivity;
import com.dueeeke.videoplayer.player.IjkVideoView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VideoListFragment extends BasePresenterFragment<VideoListPresenter, VideoListView>
        implements View.OnClickListener, VideoListAdapter.OnItemClickListener, VideoListView {

    /**
     * Full list as last delivered, ads included; a position here differs from the same item's
     * position in displayedVideos whenever an ad comes before it.
     */
    private List<SkyeTones> allVideos = Collections.synchronizedList(new ArrayList<>());
    //除去广告的视频
    private List<SkyeTones> displayedVideos;
    //只有广告的视频
    private List<SkyeTones> adVideos;
    private Session adManager;
    private GridLayoutManager layoutManager;
    private VideoListAdapter adapter;
    private ColorSwitchReceiver colorSwitchReceiver;
    /**
     * When true and ads exist, openVideoDetail converts an allVideos position into a
     * displayedVideos position; showVideos resets it to false.
     */
    private boolean needsPositionRemap;
    /**
     * Last clicked position, kept so ColorSwitchReceiver can open it later; 0 until the first
     * click.
     */
    private int clickedPosition;

    @Override
    protected VideoListPresenter createPresenter() {
        return createVideoPresenter();
    }

    @Override
    protected VideoListView createView() {
        return getVideoListView();
    }

    protected VideoListPresenter createVideoPresenter() {
        return new VideoListPresenter(this);
    }

    protected VideoListView getVideoListView() {
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_videolist;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 34 is the request code openVideoDetail uses to start the detail screen; the refresh runs
        // only for result code 35.
        if (requestCode == 34) {
            if (resultCode == 35) {

                //刷新可见区域前后几个item
                try {
                    int start = layoutManager.findFirstVisibleItemPosition();
                    int end = layoutManager.findLastVisibleItemPosition();

                    // The visible window widens by four on each side and is clamped: visible
                    // 10..15 with 30 items gives 6..19, and with 12 items the end becomes 11.
                    start = start - 4;
                    if (start < 0) {
                        start = 0;
                    }

                    end = end + 4;
                    if (end >= displayedVideos.size() - 1) {
                        end = displayedVideos.size() - 1;
                    }

                    if (adapter != null) {
                        List<SkyeTones> tones = ApplyVideoStore.getFirstTabVideos();
                        adapter.setTones(tones);
                        // The second argument is an item count, so the range start..end is
                        // end - start + 1 items.
                        adapter.notifyItemRangeChanged(start, end - start + 1);
                    }
                    // The interstitial is tried after the refresh inside the same try, so an
                    // exception above skips it.
                    showInterstitialAd();
                } catch (Exception exception) {
                    // Any exception here, including a null displayedVideos before the first list
                    // arrives, is printed and swallowed.
                    exception.printStackTrace();
                }

            }
        }
    }

    @Override
    protected void initView(View view) {
        RecyclerView recyclerView = findView(R.id.rv_video);

        layoutManager = new FixGirdLayoutManager(activity, 2, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addItemDecoration(new VideoSpacingDecoration(2, DimenUtil.dp2px(activity, 15.0F), true));
        recyclerView.setHasFixedSize(true);

        // The adapter is attached before loadVideos starts because the task posted by showVideos
        // calls adapter.setTones and can run as soon as cached rows are read.
        adapter = new VideoListAdapter(activity);
        adapter.setOnItemClickListener(this);
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemViewCacheSize(2);



        presenter.loadVideos(activity, false);

        findView(R.id.iv_setting).setOnClickListener(this);
        registerColorSwitchReceiver();
       loadAd();
    }

    private void registerColorSwitchReceiver() {
        colorSwitchReceiver = new ColorSwitchReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("um_action_check_phonecolor_switch_open");
        BroadcastUtils.registerReceiver(activity, intentFilter, colorSwitchReceiver);
    }

    @Override
    public void releaseVideoPlayers() {
        super.releaseVideoPlayers();
        if (colorSwitchReceiver != null) {
            BroadcastUtils.unregisterReceiver(activity, colorSwitchReceiver);
        }

        if (adapter != null && adapter.getItemCount() > 0) {

            try {
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    // findViewByPosition returns null for positions with no laid-out view, so only
                    // players in attached item views are released.
                    View view = layoutManager.findViewByPosition(i);
                    if (view != null) {
                        IjkVideoView videoView = view.findViewById(R.id.video_view);
                        if (videoView != null) {
                            videoView.release();
                        }
                    }
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }

        }
    }

    @Override
    public void onItemClick(View view, int position, SkyeTones skyeTones) {
        if (skyeTones.isIsad()) {
            return;
        }

        // The KVStore click counter counts only non-local items; ad items returned above are not
        // counted.
        if (!skyeTones.isLocal()) {
            int count = KVStore.getInstance().getInt("um_click_video_item_count");
            count += 1;
            KVStore.getInstance().put("um_click_video_item_count", count);
        }

        // Stored before the permission check, so an early return still leaves the position for
        // ColorSwitchReceiver to open.
        clickedPosition = position;

        //如果没有权限 去开启权限页面
        if (!PermissionUtils.hasContactAndCallPermissions(activity == null ? MainApplication.getInstance() : activity)) {
            if (activity != null) {
                activity.checkPermissions(false);
            }
            return;
        }

        if (!PermissionUtils.hasContactAndCallPermissions(activity == null ? MainApplication.getInstance() : activity)) {
            if (activity != null) {
                activity.checkPermissions(false);
            }
            return;
        }

        openVideoDetail(position);
    }

    public void openVideoDetail(int clickedPosition) {
        // Nothing opens until showVideos has produced a non-empty list.
        if (!AppUtils.isNotEmpty(displayedVideos)) {
            return;
        }

        //去掉广告
        if (AppUtils.isNotEmpty(adVideos) && needsPositionRemap) {
            // Example: allVideos [ad, A, B] with a click at 2 maps B to position 1; indexOf gives
            // -1 for an item missing from displayedVideos.
            SkyeTones skyeTone = allVideos.get(clickedPosition);
            clickedPosition = displayedVideos.indexOf(skyeTone);
        }

        Intent intent = new Intent(activity, VideoDetailsActivity.class);
        intent.putExtra("position", clickedPosition);
        intent.putExtra("noScroll", false);
        startActivityForResult(intent, 34);
    }


    @Override
    public void showVideos(List<SkyeTones> list) {
        allVideos = list;
        displayedVideos = Collections.synchronizedList(new ArrayList<>());
        adVideos = Collections.synchronizedList(new ArrayList<>());

        //界面过滤出广告

        for (SkyeTones tone : list) {
            //去掉广告
            if (tone.isIsad()) {
                adVideos.add(tone);
                continue;
            }


            displayedVideos.add(tone);
            // Ads are collected only until the 60th non-ad item ends the loop; ads after it are
            // dropped.
            if (displayedVideos.size() == 60) {
                break;
            }
        }


        // The presenter calls this from the loader's task, so the adapter update is posted to the
        // main thread; ApplyVideoStore is written at once and may hold the new list before the
        // adapter does.
        ThreadUtils.postMain(new Runnable() {
            @Override
        public void run() {
                adapter.setTones(displayedVideos);
                needsPositionRemap = false;
            }
        });
        ApplyVideoStore.saveFirstTabVideos(displayedVideos);
    }

    @Override
    public void onClick(View v) {
        openSettings();
    }

    private void openSettings() {
        startActivity(new Intent(activity, SettingsActivity.class));
    }

    class ColorSwitchReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (action == null || TextUtils.isEmpty(action)) {
                return;
            }
            // The registered action opens the detail screen at clickedPosition without the
            // permission check that onItemClick performs.
            if (action.equals("um_action_check_phonecolor_switch_open")) {
                openVideoDetail(clickedPosition);
            }
        }
    }

    private void showInterstitialAd() {
        // InterstitialTimer sets the pacing and onAdShown records each show for it; a missing or
        // unready session shows nothing.
        if (!InterstitialTimer.canShowInterstitial()) {
            return;
        }

        if (this.adManager != null && this.adManager.isReady()) {
            this.adManager.show();
        }

    }

    /**
     * Skips a new load while a ready ad is waiting; otherwise destroys and replaces the session.
     */
    private void loadAd() {
        if (this.adManager != null && this.adManager.isReady()) {
            return;
        }
        if (this.adManager != null) {
            this.adManager.destroy();
        }
        this.adManager = new Session();
        this.adManager.load(this.getActivityContext(), "YOUR_AD_UNIT_ID", new Session.AdListener() {
            @Override
            public void onAdLoaded(Session session) {
                // Ad loaded successfully
            }

            @Override
            public void onAdFailed(Session session, String error) {
                // Ad failed to load
            }

            @Override
            public void onAdShown(Session session) {
                InterstitialTimer.recordInterstitialShown();
            }

            @Override
            public void onAdClicked(Session session) {
                // Ad clicked
            }

            @Override
            public void onAdClosed(Session session) {
                // The session is destroyed and cleared before loadAd, so loadAd neither returns
                // early nor destroys it twice, and a fresh session loads for the next show.
                if (VideoListFragment.this.adManager != null) {
                    VideoListFragment.this.adManager.destroy();
                    VideoListFragment.this.adManager = null;
                }
                VideoListFragment.this.loadAd();
            }
        });
    }
}
