/*
 * Builds a pager over ApplyVideoStore's first-tab videos with one VideoDetailFragment per index,
 * and opens it at the "position" extra. The "noScroll" extra can lock swiping. The contacts button
 * requests both contact permissions under request code 4371. onVideoSetDone can be called from any
 * thread and closes the screen on the main thread.
 */
package com.colorful.ui.videodetail;

import android.Manifest;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.colorful.R;
import com.colorful.bean.SkyeTones;
import com.colorful.common.view.NoScrollPager;

import java.util.List;

import ads.sdk.ActivityPresenter;
import ads.sdk.ActivityView;
import ads.sdk.ApplyVideoStore;
import ads.sdk.BasePresenterActivity;
import ads.sdk.VideoDetailFragment;

/**
 * Pages through the first tab's videos, starting at "position". The contacts button asks for the
 * contact permissions; their grant opens the contact picker from the current page.
 */
public class VideoDetailsActivity extends BasePresenterActivity<ActivityPresenter, ActivityView> implements ActivityView {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once. getCount reports this list's size, and each fragment is given only its index,
        // not the video itself.
        final List<SkyeTones> videos = ApplyVideoStore.getFirstTabVideos();
        // The same value locks the pager and is passed to every fragment, so both see one setting.
        final boolean noScroll = getIntent().getBooleanExtra("noScroll", false);
        NoScrollPager pager = findViewById(R.id.vp_detail);
        pager.setNoScroll(noScroll);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls this only when a page's fragment is first needed and
                // reuses that fragment afterwards. BEHAVIOR_SET_USER_VISIBLE_HINT keeps the
                // visible-hint callbacks.
                return VideoDetailFragment.newInstance(position, noScroll, false);
            }

            @Override
            public int getCount() {
                return videos.size();
            }
        });
        // Set after the adapter so the page count is known. ViewPager clamps an index past the
        // last page.
        pager.setCurrentItem(getIntent().getIntExtra("position", 0));
        findViewById(R.id.tv_contacts).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityCompat.requestPermissions(VideoDetailsActivity.this, new String[]{
                        Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS}, 4371);
            }
        });
    }

    /**
     * Tells the grid, with result 35, that a video was applied.
     */
    public void onVideoSetDone() {
        // Lets callers off the main thread end the activity. setResult runs before finish so the
        // result reaches the caller.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setResult(35);
                finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_details;
    }

    @Override
    protected ActivityPresenter createPresenter() {
        return new ActivityPresenter(this);
    }

    @Override
    protected ActivityView createView() {
        return this;
    }
}
