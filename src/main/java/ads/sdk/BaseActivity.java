package ads.sdk;

import androidx.fragment.app.FragmentActivity;

/**
 * Base of the app's screens.
 */
public abstract class BaseActivity extends FragmentActivity {
}
