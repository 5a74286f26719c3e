// Stand-in for AppLovin's AppLovinIncentivizedInterstitial (ad services are not rebuilt here): a video loads on the
// main thread when asked; shown, it plays to its end and reports the reward verified.
package com.applovin.adview;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;

import java.util.HashMap;

public class AppLovinIncentivizedInterstitial {
    private AppLovinAd _ad;
    private AppLovinAdRewardListener _rewardListener;

    public static AppLovinIncentivizedInterstitial create(Context context) {
        return new AppLovinIncentivizedInterstitial();
    }

    public void preload(final AppLovinAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                _ad = new AppLovinAd() {
                };
                listener.adReceived(_ad);
            }
        });
    }

    public boolean isAdReadyToDisplay() {
        return _ad != null;
    }

    public void show(Activity activity, AppLovinAdRewardListener listener) {
        AppLovinAd ad = _ad;
        _ad = null;
        _rewardListener = listener;
        listener.userRewardVerified(ad, new HashMap<String, String>());
    }
}
