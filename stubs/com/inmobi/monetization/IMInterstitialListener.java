// Stand-in for InMobi's IMInterstitialListener (ad services are not rebuilt here).
package com.inmobi.monetization;

import java.util.Map;

public interface IMInterstitialListener {
    void onDismissInterstitialScreen(IMInterstitial ad);

    void onInterstitialFailed(IMInterstitial ad, IMErrorCode error);

    void onInterstitialInteraction(IMInterstitial ad, Map<String, String> params);

    void onInterstitialLoaded(IMInterstitial ad);

    void onLeaveApplication(IMInterstitial ad);

    void onShowInterstitialScreen(IMInterstitial ad);
}
