package ads.sdk;

import android.content.Context;

import androidx.appcompat.view.SupportMenuInflater;

/**
 * Inflates action mode menus with appcompat's menu inflater.
 */
public class ActionMenuInflater extends SupportMenuInflater {
    public ActionMenuInflater(Context context) {
        super(context);
    }
}
