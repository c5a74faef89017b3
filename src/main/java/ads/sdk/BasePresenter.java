/*
 * Holds a presenter's view only through a weak reference, so the presenter does not keep that view
 * from being garbage collected.
 */
package ads.sdk;

import java.lang.ref.WeakReference;

public class BasePresenter<VIEW> {
    private WeakReference<VIEW> viewRef;

    public void clear() {
        if(viewRef != null){
            viewRef.clear();
            viewRef = null;
        }
    }

    public void setView(VIEW view) {
        viewRef = new WeakReference<>(view);
    }
}
