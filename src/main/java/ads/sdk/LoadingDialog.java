package ads.sdk;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * A spinner shown while a video is being applied.
 */
public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context) {
        super(context, com.colorful.R.style.Dialog);
        setContentView(new ProgressBar(context));
        // The back key does not dismiss it; the caller must call dismiss.
        setCancelable(false);
    }
}
