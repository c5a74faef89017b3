/*
 * Handles a failed display of a fullscreen ad by resetting the display tracker, clearing the
 * loaded ad, and then passing the ad and error code to the app's listener.
 */
package ads.sdk;

import com.applovin.mediation.MaxAd;

class AdDisplayFailedRunnable
        implements Runnable
{
    final FullscreenAd.Listener owner;
    final MaxAd ad;
    final int errorCode;

    AdDisplayFailedRunnable(FullscreenAd.Listener adlistener, MaxAd maxad, int code)
    {
        owner = adlistener;
        ad = maxad;
        errorCode = code;
    }

    @Override
    public void run()
    {
        // Tracker reset and ad clearing come before the listener call, so the listener runs with
        // the owner's state already cleared.
        owner.outer.displayTracker.reset();
        owner.outer.clearAd();
        AdListenerNotifier.notifyAdDisplayFailed(owner.outer.adListener, ad, errorCode, owner.outer.sdk);
    }
}
