// Stand-in for Google Mobile Ads' InterstitialAd (ad services are not rebuilt here):
// an ad loads on the main thread when asked; shown, it reports opened, then closed.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private AdListener _listener;
    private boolean _loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        _listener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                _loaded = true;
                _listener.onAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return _loaded;
    }

    public void show() {
        _loaded = false;
        _listener.onAdOpened();
        _listener.onAdClosed();
    }
}
