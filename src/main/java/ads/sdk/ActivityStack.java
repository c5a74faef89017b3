/*
 * Keeps one process-wide list of activities in the order they were pushed, reached through the
 * shared INSTANCE. peek returns the most recently pushed entry. The finish methods remove matching
 * entries from the list before finishing them.
 */
package ads.sdk;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ActivityStack {

    private static final ActivityStack INSTANCE=new ActivityStack();
    private List<Activity> activities=new ArrayList<>();

    public static ActivityStack getInstance() {
      return INSTANCE;
    }
    public void push(Activity activity){
        activities.add(activity);
    }

    /**
     * Matches the exact runtime class, so subclasses of clazz stay in the list. Removing through
     * the iterator lets entries be dropped while the scan continues.
     */
    public void finishActivities(Class clazz) {
        Iterator<Activity> it= activities.iterator();

        while (it.hasNext()){
            Activity activity= it.next();
            if(activity!=null&&activity.getClass().equals(clazz)) {
                it.remove();
                activity.finish();
            }
        }
    }
    public Activity peek(){
        if(activities.isEmpty()){
             return null;
        }
        return activities.get(activities.size() - 1);
    }

    /**
     * Only the first equal entry is removed, and finish() is called even if the activity was never
     * pushed.
     */
    public void finishActivity(Activity activity) {
        if(activity!=null){
            activities.remove(activity);
            activity.finish();
        }

    }
}
