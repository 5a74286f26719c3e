/*
 * Keeps an ordered list of interstitial ad providers and shows an ad from the first one that is
 * ready. init stores the activity, empties the list and registers AdMob first. addAd then appends
 * providers by name, each initialised with that stored activity, so init must run before addAd.
 */
package com.game.featured;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class Interstitial {
    private static Activity _activity;
    static final List<IInterstitial> _ads = new ArrayList<IInterstitial>();

    public static void init(Activity activity, String admobUnitId) {
        _activity = activity;
        _ads.clear();
        add(new AdmobInterstitial(), admobUnitId);
    }

    public static void addAd(String name, String id) {
        // A new instance of each known provider is built on every call, and only those whose
        // name() equals name are initialised and appended, so an unknown name adds nothing.
        IInterstitial[] providers = {new AdmobInterstitial(), new InmobiInterstitial(), new MMediaInterstitial(), new AppLovinInterstitial()};
        for (IInterstitial ad : providers) {
            if (ad.name().equals(name)) {
                add(ad, id);
            }
        }
    }

    private static void add(IInterstitial ad, String id) {
        ad.init(_activity, id);
        _ads.add(ad);
    }

    // called from cocos2dx: shows the first provider that has an ad ready
    public static void show() {
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The list order sets the priority: the loop stops at the first ready provider,
                // and if none is ready nothing is shown.
                for (IInterstitial ad : _ads) {
                    if (ad.isready()) {
                        ad.show();
                        break;
                    }
                }
            }
        });
    }
}
