package ads.sdk;

import com.applovin.impl.adview.AdViewControllerImpl;

/**
 * Detaches the expanded ad from the ad view.
 */
public class DetachExpandedAdTask implements Runnable {
    final AdViewControllerImpl adView;

    public DetachExpandedAdTask(final AdViewControllerImpl adView) {
        this.adView = adView;
    }

    @Override
    public void run() {
        // Does nothing when there is no expanded ad, so running this twice is harmless.
        if (AdViewControllerImpl.getExpandedAd(adView) != null) {
            // The ad id is logged before the calls below change the ad view's state.
            AdViewControllerImpl.getLogger(adView).info("AppLovinAdView", "Detaching expanded ad: " + AdViewControllerImpl.getExpandedAd(adView).getAdId());

            AdViewControllerImpl.showAd(adView, AdViewControllerImpl.getExpandedAd(adView));
            AdViewControllerImpl.setExpandedAd(adView, null);
            AdViewControllerImpl.showAd(adView, AdViewControllerImpl.getCurrentAd(adView));
        }
    }
}
