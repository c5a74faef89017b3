/*
 * Runnable wrapping a single call that dismisses the expanded ad dialog it was built with.
 */
package ads.sdk;

class DismissDialogTask implements Runnable {

    private final ExpandedAdDialog dialog;

    DismissDialogTask(ExpandedAdDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.dismiss();
    }
}
