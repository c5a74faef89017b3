// Stand-in for the ad SDK (an ad service): the controller of a banner view with an expanded ad.
// Its accessors are the ones the app's ad code calls.
package com.applovin.impl.adview;

import ads.sdk.AdLogger;
import ads.sdk.AdViewAd;

public class AdViewControllerImpl {
    private final AdLogger logger = new AdLogger();
    private AdViewAd expandedAd;
    private AdViewAd currentAd;
    private AdViewAd shownAd;

    /** The expanded ad, or null. */
    public static AdViewAd getExpandedAd(AdViewControllerImpl controller) {
        return controller.expandedAd;
    }

    public static AdLogger getLogger(AdViewControllerImpl controller) {
        return controller.logger;
    }

    /** The ad shown in the banner itself. */
    public static AdViewAd getCurrentAd(AdViewControllerImpl controller) {
        return controller.currentAd;
    }

    /** Shows the given ad in the banner. */
    public static void showAd(AdViewControllerImpl controller, AdViewAd ad) {
        controller.shownAd = ad;
    }

    /** Replaces the expanded ad. */
    public static void setExpandedAd(AdViewControllerImpl controller, AdViewAd ad) {
        controller.expandedAd = ad;
    }
}
