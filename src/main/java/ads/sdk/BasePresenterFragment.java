/*
 * Base fragment that keeps one inflated root view across view recreations. The first onCreateView
 * inflates it and calls initView; later calls detach it from its old parent and return the same
 * instance. onCreate caches the host activity and builds the presenter, onViewCreated gives the
 * presenter the view from createView, and onDestroy calls releaseVideoPlayers.
 */
package ads.sdk;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public abstract class BasePresenterFragment<PRESENTER extends BasePresenter<VIEW>, VIEW> extends Fragment {

    protected PRESENTER presenter;

    protected BasePresenterActivity activity;

    private View view;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        if (view == null) {
            // With a null parent, the layout params declared on the XML root are not applied.
            view = inflater.inflate(getLayoutId(), null);
            initView(view);
        } else {
            // A view can have only one parent, so the cached view is removed from its previous
            // container before being returned; adding it again while still attached would throw.
            ViewGroup p = (ViewGroup) view.getParent();
            if (p != null) {
                p.removeView(view);
            }
        }
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if the host activity is not a BasePresenterActivity.
        activity = (BasePresenterActivity)getActivity();
        presenter = createPresenter();
    }

    protected abstract PRESENTER createPresenter();

    protected abstract VIEW createView();

    protected abstract int getLayoutId();

    protected abstract void initView(View view);

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(presenter != null){
            presenter.setView(createView());
        }
    }

    protected Context getActivityContext() {
        return activity;
    }

    /**
     * Runs when the fragment is destroyed; subclasses release their players and receivers here.
     */
    public void releaseVideoPlayers() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseVideoPlayers();
    }

    protected <T extends View> T findView(int id){
        // Returns null until onCreateView has inflated the root view.
        if(view != null){
            return view.findViewById(id);
        }
        return null;
    }
}
