/*
 * Click handler that sends every click on its view to the expanded dialog's own close-button
 * handling.
 */
package ads.sdk;

import android.view.View;

class ExpandedCloseClickListener implements View.OnClickListener {
    final ExpandedAdDialog dialog;

    ExpandedCloseClickListener(final ExpandedAdDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.handleCloseButton();
    }
}
