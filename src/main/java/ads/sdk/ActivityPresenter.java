/*
 * Presenter bound to ActivityView that keeps the Activity passed at construction.
 */
package ads.sdk;

import android.app.Activity;

public class ActivityPresenter extends BasePresenter<ActivityView> {
    private Activity activity;

    public ActivityPresenter(Activity activity) {
        this.activity = activity;
    }
}
