/*
 * Turns a tap on the dialog's wider close area into a click on its close button, but only once
 * that button is clickable.
 */
package ads.sdk;

import android.view.View;

class CloseAreaClickListener implements View.OnClickListener {
    private final ExpandedAdDialog dialog;

    CloseAreaClickListener(final ExpandedAdDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view) {
        if (dialog.closeButton.isClickable()) dialog.closeButton.performClick();
    }
}
