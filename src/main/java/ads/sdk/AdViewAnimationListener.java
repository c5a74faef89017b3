/*
 * Finishes showing an ad-view ad once its fade-in animation ends. It makes the view visible,
 * starts tracking when the ad enables it, attaches the ad to the view, records it as the loaded
 * ad, and schedules the impression postback. After the ad's display delay it posts an
 * AdViewRefreshRunnable on the UI thread. The impl and the ad are read through the
 * AdViewDisplayRunnable that created this listener.
 */
package ads.sdk;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.applovin.impl.mediation.ads.MaxAdViewImpl;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdkUtils;

class AdViewAnimationListener extends AnimatorListenerAdapter
{
    AdViewAnimationListener(AdViewDisplayRunnable adviewdisplayrunnable, MaxAdView maxadview)
    {
        super();
        parent = adviewdisplayrunnable;
        view = maxadview;
    }

    @Override
    public void onAnimationEnd(Animator animator)
    {
        super.onAnimationEnd(animator);
        MaxAdViewImpl.makeAdViewVisible(parent.adView);
        if (parent.ad.isTrackingEnabled())
        {
            MaxAdViewImpl.getSdk(parent.adView).startTracking(MaxAdViewImpl.getActivity(parent.adView), parent.ad);
        }
        MaxAdViewImpl.attachAdView(parent.adView, parent.ad, view);
        synchronized (MaxAdViewImpl.getLock(parent.adView))
        {
            // The loaded ad is written under the impl's lock, so other code that synchronizes on
            // that lock sees a consistent value.
            MaxAdViewImpl.setLoadedAd(parent.adView, parent.ad);
        }
        MaxAdViewImpl.getLogger(parent.adView).logDebug(MaxAdViewImpl.getTag(parent.adView), "Scheduling impression for ad manually...");
        MaxAdViewImpl.getSdk(parent.adView).getMediationService(MaxAdViewImpl.getActivity(parent.adView)).maybeScheduleRawAdImpressionPostback(parent.ad);
        AppLovinSdkUtils.runOnUiThreadDelayed(new AdViewRefreshRunnable(this), parent.ad.getDisplayDelayMillis());
        return;
    }

    final AdViewDisplayRunnable parent;
    final MaxAdView view;
}
