// Stand-in for AppLovin's AppLovinAd (ad services are not rebuilt here).
package com.applovin.sdk;

/**
 * Empty here, unlike AppLovin's, which declares getters such as getSize.
 */
public interface AppLovinAd {
}
