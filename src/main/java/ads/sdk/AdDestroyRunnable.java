/*
 * Runnable that logs, then asks the mediation service for the owner's activity to destroy the
 * owner's currently loaded ad, whatever that ad is at run time.
 */
package ads.sdk;

import com.applovin.mediation.MaxAd;

class AdDestroyRunnable
        implements Runnable
{
    final FullscreenAd owner;

    AdDestroyRunnable(FullscreenAd adview)
    {
        owner = adview;
    }

    @Override
    public void run()
    {
        MaxAd maxad = owner.getLoadedAd();
        owner.logger.logDebug(owner.tag, "Destroying ad for '" + owner.adUnitId + "'; current ad: " + maxad + "...");
        owner.sdk.getMediationService(owner.getActivity()).destroyAd(maxad);
    }
}
