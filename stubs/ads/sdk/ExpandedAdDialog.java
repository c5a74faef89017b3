// Stand-in for the ad SDK (an ad service): the dialog of an expanded banner ad.
package ads.sdk;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class ExpandedAdDialog extends Dialog {
    final AdSdk sdk = new AdSdk();
    final AdLogger logger = new AdLogger();
    final FrameLayout container;
    View closeButtonContainer;
    ControlButton closeButton;

    public ExpandedAdDialog(Context context) {
        super(context);
        container = new FrameLayout(context);
        setContentView(container);
    }

    void handleCloseButton() {
        dismiss();
    }

    static void resetCloseButton(ExpandedAdDialog dialog) {
        dialog.closeButton = null;
        dialog.closeButtonContainer = null;
    }
}
