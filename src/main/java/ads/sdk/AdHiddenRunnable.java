/*
 * When a fullscreen ad is hidden, clears the owner's loaded ad and then notifies the app's
 * listener with the hidden ad.
 */
package ads.sdk;

import com.applovin.mediation.MaxAd;

class AdHiddenRunnable
        implements Runnable
{
    final FullscreenAd.Listener owner;
    final MaxAd ad;

    AdHiddenRunnable(FullscreenAd.Listener adlistener, MaxAd maxad)
    {
        owner = adlistener;
        ad = maxad;
    }

    @Override
    public void run()
    {
        owner.outer.clearAd();
        AdListenerNotifier.notifyAdHidden(owner.outer.adListener, ad, owner.outer.sdk);
    }
}
