/*
 * Base activity that creates its presenter once, inflates the layout, hands the presenter the view
 * from createView, and registers itself with the activity stack and tracker. onDestroy clears the
 * presenter, notifies the tracker and removes the activity from the stack.
 */
package ads.sdk;

import android.os.Bundle;

public abstract  class  BasePresenterActivity<PRESENTER extends BasePresenter<VIEW>, VIEW> extends PermissionActivity{
    protected PRESENTER presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A presenter set before super.onCreate is kept. If createPresenter returns null, no view
        // is attached.
        if(presenter == null){
            presenter = createPresenter();
        }
        // createView runs after setContentView, so it may look up widgets from this layout.
        setContentView(getLayoutId());
        if(presenter != null){
            presenter.setView(createView());
        }
        ActivityStack.getInstance().push(this);

        ActivityTracker.getInstance(this).onActivityCreate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(presenter != null){
            presenter.clear();
        }

        ActivityTracker.getInstance(this).onActivityDestroy();
        ActivityStack.getInstance().finishActivity(this);
    }

    protected abstract int getLayoutId();

    protected abstract PRESENTER createPresenter();

    protected abstract VIEW createView();
}
