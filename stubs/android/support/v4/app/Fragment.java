// Stand-in: Glide 3.8.0 refers to the old support library's Fragment; it is never used here.
package android.support.v4.app;

/**
 * Has no members, unlike the support library's Fragment.
 */
public class Fragment {
}
