/*
 * Adapts AppLovin's static interstitial calls to IInterstitial: init starts the SDK and keeps the
 * activity but does not use the id, readiness and showing go through the SDK with that activity,
 * and before init isready is false and show does nothing.
 */
package com.game.featured;

import android.app.Activity;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.sdk.AppLovinSdk;

public class AppLovinInterstitial implements IInterstitial {

    private Activity _activity;

    @Override
    public String name() {
        return "applovin";
    }

    @Override
    public void init(Activity activity, String id) {
        _activity = activity;
        AppLovinSdk.initializeSdk(activity);
    }

    @Override
    public boolean isready() {
        return _activity != null && AppLovinInterstitialAd.isAdReadyToDisplay(_activity);
    }

    @Override
    public void show() {
        if (_activity != null) {
            AppLovinInterstitialAd.show(_activity);
        }
    }

    @Override
    public void loadAd() {
        // nothing to do; AppLovin's SDK loads its interstitials itself once initialized
    }
}
