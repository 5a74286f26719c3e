/*
 * Adapts a Millennial Media interstitial to the IInterstitial interface and acts as its own
 * request listener. init must come first: it initializes the SDK, creates the ad, registers this
 * object as listener and fetches; before that, isready returns false and show and loadAd do
 * nothing. When a shown ad's overlay closes, another fetch starts so the next show has an ad.
 */
package com.game.featured;

import android.app.Activity;

import com.millennialmedia.android.MMAd;
import com.millennialmedia.android.MMException;
import com.millennialmedia.android.MMInterstitial;
import com.millennialmedia.android.MMSDK;
import com.millennialmedia.android.RequestListener;

public class MMediaInterstitial implements IInterstitial, RequestListener {

    /**
     * Null until init runs, which is why each public method checks it first.
     */
    private MMInterstitial _ads;

    @Override
    public String name() {
        return "mm";
    }

    @Override
    public void init(Activity activity, String id) {
        // Initialize the SDK
        MMSDK.initialize(activity);
        MMSDK.setLogLevel(1);

        // Create a new interstitial ad object
        _ads = new MMInterstitial(activity);
        _ads.setApid(id);
        _ads.setListener(this);

        loadAd();
    }

    @Override
    public boolean isready() {
        if (_ads != null) {
            return _ads.isAdAvailable();
        }
        return false;
    }

    @Override
    public void show() {
        if (_ads != null) {
            _ads.display();
        }
    }

    @Override
    public void loadAd() {
        if (_ads != null) {
            // Load an ad
            _ads.fetch();
        }
    }

    @Override
    public void MMAdOverlayClosed(MMAd arg0) {
        loadAd();
    }

    @Override
    public void MMAdOverlayLaunched(MMAd arg0) {

    }

    @Override
    public void MMAdRequestIsCaching(MMAd arg0) {

    }

    @Override
    public void onSingleTap(MMAd arg0) {

    }

    @Override
    public void requestCompleted(MMAd arg0) {

    }

    @Override
    public void requestFailed(MMAd arg0, MMException arg1) {

    }
}
