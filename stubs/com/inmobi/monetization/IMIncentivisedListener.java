// Stand-in for InMobi's IMIncentivisedListener (ad services are not rebuilt here).
package com.inmobi.monetization;

import java.util.Map;

public interface IMIncentivisedListener {
    void onIncentCompleted(IMInterstitial ad, Map<Object, Object> rewards);
}
