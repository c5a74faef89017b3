/*
 * Drives the main tab screen. Once a view is attached through setView, it sets up a non-swiping
 * pager with a single VideoListFragment page. It starts sync when call-flash option 2 is selected
 * and contact and call permissions are held, and uploads statistics records left in the store.
 * handleIntent later moves the pager to its first page on request.
 */
package ads.sdk;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.colorful.R;
import com.colorful.common.ddb.UMDO;
import com.colorful.common.view.NoScrollPager;
import com.colorful.ui.main.MainTabActivity;

import java.util.Map;

public class MainTabPresenter extends BasePresenter<MainTabView> {

    /**
     * Holds the fragment most recently created by getItem.
     */
    private Fragment[] fragments = new Fragment[1];
    private NoScrollPager scrollPager;
    private MainTabActivity activity;


    class MainPagerAdapter extends FragmentPagerAdapter {

        MainPagerAdapter(FragmentManager fm) {
            // FragmentPagerAdapter calls getItem only when the page's fragment is not already in
            // the FragmentManager, so fragments[0] is replaced only then.
            super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    fragments[0] = new VideoListFragment();
                    return fragments[0];
                // Only position 0 exists, matching a getCount of 1.
                default:
                    return null;
            }
        }

        @Override
        public int getCount() {
            return 1;
        }
    }

    public MainTabPresenter(MainTabActivity activity) {
        this.activity = activity;
    }

    /**
     * Must run after the activity has set its content view, since it looks up the pager by id.
     */
    private void initViews() {
        scrollPager = activity.findViewById(R.id.scrollpager);
        scrollPager.setNoScroll(true);// 禁止滚动
        MainPagerAdapter mainPagerAdapter = new MainPagerAdapter(activity.getSupportFragmentManager());
        scrollPager.setAdapter(mainPagerAdapter);

        if (CallFlashPrefs.isCallFlashOption2() && PermissionUtils.hasContactAndCallPermissions(activity)) {
            SyncHelper.start(activity);
        }

        Map<String, UMDO> lastRecords = StatisticsStore.loadLastRecords();

        // A null or empty result from the store is skipped.
        if (lastRecords != null && lastRecords.size() > 0) {
            StatsUploader.uploadStatistics(lastRecords);
        }
    }

    /**
     * Needs initViews to have run first, because scrollPager is assigned there. An absent or false
     * "exchangeTheme" extra leaves the current page.
     */
    public void handleIntent(Intent intent) {
        if (intent != null) {
            boolean switchTab = intent.getBooleanExtra("exchangeTheme", false);

            if (switchTab) {
                scrollPager.setCurrentItem(0);
            }
        }
    }

    @Override
    public void setView(MainTabView view) {
        // Binding the view triggers initialization, so each call repeats the whole setup.
        super.setView(view);
        initViews();
    }
}
