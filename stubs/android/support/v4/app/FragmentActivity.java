// Stand-in: Glide 3.8.0 refers to the old support library's FragmentActivity; it is never used here.
package android.support.v4.app;

/**
 * Adds nothing to Activity, unlike the support library's FragmentActivity, which manages
 * fragments.
 */
public class FragmentActivity extends android.app.Activity {
}
