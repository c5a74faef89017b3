// Stand-in for the ad SDK (an ad service): the ad formats.
package com.applovin.mediation;

/**
 * Only two formats, unlike the SDK's MaxAdFormat, which also has rewarded, MREC and leader.
 */
public enum MaxAdFormat {
    BANNER, INTERSTITIAL
}
