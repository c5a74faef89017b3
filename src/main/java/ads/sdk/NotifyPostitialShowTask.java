/*
 * Runnable that passes the activity a javascript URL calling al_onPoststitialShow, which the
 * activity may forward to its web view.
 */
package ads.sdk;

class NotifyPostitialShowTask implements Runnable {

    final InterstitialActivity activity;

    NotifyPostitialShowTask(final InterstitialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.maybeForwardToWebView("javascript:al_onPoststitialShow();");
    }
}
