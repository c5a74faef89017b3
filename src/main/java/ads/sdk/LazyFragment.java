/*
 * Fragment base that delays work until its page is first visible. lazyLoad runs once, in whichever
 * of onViewCreated or setUserVisibleHint(true) first sees both a view and a true hint.
 * onVisibilityChanged reports each show and the hide that follows it. State is reset in onCreate
 * and onDestroy, so a re-created fragment loads again.
 */
package ads.sdk;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

public abstract class LazyFragment extends Fragment {

    private static final String TAG = LazyFragment.class.getSimpleName();

    private boolean needsLazyLoad;
    private boolean isLoaded;
    private boolean isViewReady;
    private View rootView;

    private void resetState() {
        needsLazyLoad = true;
        isLoaded = false;
        rootView = null;
        isViewReady = true;
    }

    protected void lazyLoad() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resetState();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // rootView is cleared only by resetState, so a view created again within the same create
        // cycle goes straight to super without another load or visibility report.
        if (rootView == null) {
            rootView = view;
            if (getUserVisibleHint()) {
                if (needsLazyLoad) {
                    lazyLoad();
                    needsLazyLoad = false;
                }
                onVisibilityChanged(true);
                isLoaded = true;
            }
        }
        // isViewReady is true after resetState, so super receives the stored rootView.
        super.onViewCreated(isViewReady && rootView != null ? rootView : view, savedInstanceState);
    }


    protected void onVisibilityChanged(boolean isVisible) {
    }

    /**
     * Whether this is the page the user sees; a pager gives only its current page the visible
     * hint.
     */
    protected boolean isCurrentPage() {
        return getUserVisibleHint();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hints that arrive before the view exists are only stored by super; onViewCreated reads
        // them back through getUserVisibleHint.
        if (rootView == null) {
            return;
        }

        if (needsLazyLoad && isVisibleToUser) {
            lazyLoad();
            needsLazyLoad = false;
        }
        if (isVisibleToUser) {
            onVisibilityChanged(true);
            isLoaded = true;
        } else {
            // isLoaded makes the hide callback fire only after a show, so repeated false hints
            // report once.
            if (isLoaded) {
                isLoaded = false;
                onVisibilityChanged(false);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        resetState();
    }
}
