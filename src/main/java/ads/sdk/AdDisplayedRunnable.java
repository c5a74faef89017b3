/*
 * Runs the owner's displayed-ad handling through FullscreenAd.handleAdDisplayed first, then tells
 * the app's listener that the ad was displayed.
 */
package ads.sdk;

import com.applovin.mediation.MaxAd;

class AdDisplayedRunnable
        implements Runnable
{
    final FullscreenAd.Listener owner;
    final MaxAd ad;

    AdDisplayedRunnable(FullscreenAd.Listener adlistener, MaxAd maxad)
    {
        owner = adlistener;
        ad = maxad;
    }

    @Override
    public void run()
    {
        FullscreenAd.handleAdDisplayed(owner.outer, ad);
        AdListenerNotifier.notifyAdDisplayed(owner.outer.adListener, ad, owner.outer.sdk);
    }
}
