/*
 * Wraps a Google Mobile Ads interstitial behind IInterstitial: init creates it for the given unit
 * id, makes this object its listener and starts the first load. Before init, show and loadAd do
 * nothing and isready is false.
 */
package com.game.featured;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdmobInterstitial extends AdListener implements IInterstitial {

    private InterstitialAd _ads;

    @Override
    public String name() {
        return "admob";
    }

    @Override
    public void init(Activity activity, String id) {
        _ads = new InterstitialAd(activity);
        _ads.setAdUnitId(id);
        _ads.setAdListener(this);

        loadAd();
    }

    @Override
    public boolean isready() {
        return _ads != null && _ads.isLoaded();
    }

    @Override
    public void show() {
        if (_ads != null) {
            _ads.show();
        }
    }

    @Override
    public void loadAd() {
        if (_ads != null) {
            _ads.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Each closed ad starts the next load, so isready can turn true again once that load finishes.
     */
    @Override
    public void onAdClosed() {
        loadAd();
    }
}
