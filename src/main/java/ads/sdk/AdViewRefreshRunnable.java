/*
 * Runs after the display delay. It computes the refresh interval for the shown ad, schedules an
 * untracked impression when tracking is off, and schedules the next refresh with that interval.
 */
package ads.sdk;

import com.applovin.impl.mediation.ads.MaxAdViewImpl;

class AdViewRefreshRunnable
        implements Runnable
{
    final AdViewAnimationListener parent;

    AdViewRefreshRunnable(AdViewAnimationListener adviewanimationlistener)
    {
        parent = adviewanimationlistener;
    }

    @Override
    public void run()
    {
        long refreshInterval = MaxAdViewImpl.getSdk(parent.parent.adView).computeRefreshInterval(parent.parent.ad);
        // Tracking was started on animation end only for tracked ads, so only untracked ones need
        // this scheduled impression.
        if (!parent.parent.ad.isTrackingEnabled())
        {
            MaxAdViewImpl.scheduleUntrackedImpression(parent.parent.adView, parent.parent.ad, refreshInterval);
        }
        MaxAdViewImpl.scheduleRefresh(parent.parent.adView, refreshInterval);
    }
}
