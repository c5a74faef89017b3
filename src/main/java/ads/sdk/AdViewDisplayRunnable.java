/*
 * Starts displaying a loaded ad-view ad. When the ad has a view and the impl has a MaxAdView, it
 * fades the view in and leaves the rest to AdViewAnimationListener. Otherwise it logs which piece
 * is missing and reports a display failure.
 */
package ads.sdk;

import com.applovin.impl.mediation.ads.MaxAdViewImpl;
import com.applovin.mediation.ads.MaxAdView;

public class AdViewDisplayRunnable
        implements Runnable
{
    final MaxAdViewImpl adView;
    final AdViewAd ad;

    public AdViewDisplayRunnable(MaxAdViewImpl maxadviewimpl, AdViewAd viewAd)
    {
        adView = maxadviewimpl;
        ad = viewAd;
    }

    @Override
    public void run()
    {
        if (ad.getAdView() != null)
        {
            MaxAdView maxadview = MaxAdViewImpl.getAdView(adView);
            if (maxadview != null)
            {
                MaxAdViewImpl.fadeInAdView(adView, new AdViewAnimationListener(this, maxadview));
                return;
            }
            MaxAdViewImpl.getLogger(adView).logError(MaxAdViewImpl.getTag(adView), "Max ad view does not have a parent View");
        } else
        {
            MaxAdViewImpl.getLogger(adView).logError(MaxAdViewImpl.getTag(adView), "Max ad does not have a loaded ad view");
        }
        // Both failure branches reach this line, and it passes the ad and a fixed error code to
        // the impl's listener.
        MaxAdViewImpl.getAdListener(adView).onAdDisplayFailed(ad, -5201);
    }
}
