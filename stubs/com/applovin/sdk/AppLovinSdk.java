// Stand-in for AppLovin's SDK (ad services are not rebuilt here): once initialized, its interstitials are ready.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {
    private static boolean _initialized;

    public static void initializeSdk(Context context) {
        // The context is never read here, unlike AppLovin's SDK, which sets itself up from it.
        _initialized = true;
    }

    public static boolean isInitialized() {
        return _initialized;
    }
}
