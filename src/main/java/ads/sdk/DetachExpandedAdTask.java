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
        // Does nothing when W(adView) returns null, so running this twice is harmless.
        if (AdViewControllerImpl.W(adView) != null) {
            // The ad id is logged before the calls below change the ad view's state.
            AdViewControllerImpl.WW(adView).info("AppLovinAdView", "Detaching expanded ad: " + AdViewControllerImpl.W(adView).getAdId());

            AdViewControllerImpl.W(adView, AdViewControllerImpl.W(adView));
            AdViewControllerImpl.WW(adView, null);
            AdViewControllerImpl.W(adView, AdViewControllerImpl.WWW(adView));
        }
    }
}
