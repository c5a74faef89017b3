// Stand-in for the ad SDK (an ad service): an ad of the older SDK surface.
package com.applovin.sdk;

/**
 * Only the id number, unlike the SDK's AppLovinAd, which also gives size and type.
 */
public interface AppLovinAd {
    long getAdIdNumber();
}
