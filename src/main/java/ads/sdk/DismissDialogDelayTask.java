/*
 * Runnable that dismisses the expanded ad dialog it was built with each time it runs.
 */
package ads.sdk;

class DismissDialogDelayTask implements Runnable {

    final ExpandedAdDialog dialog;

    DismissDialogDelayTask(ExpandedAdDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.dismiss();
    }
}
