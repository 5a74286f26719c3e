// Stand-in for AppLovin's AppLovinInterstitialAd (ad services are not rebuilt here): the SDK keeps an ad ready once
// initialized; showing it reports to no listener of the project's.
package com.applovin.adview;

import android.app.Activity;
import android.content.Context;

import com.applovin.sdk.AppLovinSdk;

public class AppLovinInterstitialAd {
    public static boolean isAdReadyToDisplay(Context context) {
        return AppLovinSdk.isInitialized();
    }

    public static void show(Activity activity) {
    }
}
