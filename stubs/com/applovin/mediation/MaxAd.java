// Stand-in for the ad SDK (an ad service): a loaded ad.
package com.applovin.mediation;

/**
 * Only the ad unit id, unlike the SDK's MaxAd, which also gives format, network and revenue.
 */
public interface MaxAd {
    String getAdUnitId();
}
