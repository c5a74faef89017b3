/*
 * Runnable that removes the close button's container from the dialog's layout and then has the
 * dialog reset its close-button state.
 */
package ads.sdk;

class RemoveCloseButtonTask implements Runnable {

    private final ExpandedAdDialog dialog;

    RemoveCloseButtonTask(ExpandedAdDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.container.removeView(dialog.closeButtonContainer);

        ExpandedAdDialog.resetCloseButton(dialog);
    }
}
