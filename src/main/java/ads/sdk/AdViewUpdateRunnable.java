/*
 * Writes the impl's current loaded ad back through setLoadedAd, which reapplies that setter's work
 * for the same ad.
 */
package ads.sdk;

import com.applovin.impl.mediation.ads.MaxAdViewImpl;

public class AdViewUpdateRunnable
        implements Runnable
{
    final MaxAdViewImpl adView;

    public AdViewUpdateRunnable(MaxAdViewImpl maxadviewimpl)
    {
        adView = maxadviewimpl;
    }

    @Override
    public void run()
    {
        MaxAdViewImpl.setLoadedAd(adView, MaxAdViewImpl.getLoadedAd(adView));
    }
}
