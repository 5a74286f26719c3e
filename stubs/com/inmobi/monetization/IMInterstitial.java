// Stand-in for InMobi's IMInterstitial (ad services are not rebuilt here): an ad loads on the main thread
// when asked; shown, it reports the screen shown, the incentive completed (when listened for), then dismissed.
package com.inmobi.monetization;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class IMInterstitial {
    public enum State {
        INIT, LOADING, READY, ACTIVE
    }

    private State _state = State.INIT;
    private IMInterstitialListener _listener;
    private IMIncentivisedListener _incentivisedListener;

    public IMInterstitial(Activity activity, String appId) {
    }

    public void setIMInterstitialListener(IMInterstitialListener listener) {
        _listener = listener;
    }

    public void setIMIncentivisedListener(IMIncentivisedListener listener) {
        _incentivisedListener = listener;
    }

    public State getState() {
        return _state;
    }

    public void loadInterstitial() {
        _state = State.LOADING;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                _state = State.READY;
                _listener.onInterstitialLoaded(IMInterstitial.this);
            }
        });
    }

    public void show() {
        _state = State.ACTIVE;
        _listener.onShowInterstitialScreen(this);
        if (_incentivisedListener != null) {
            _incentivisedListener.onIncentCompleted(this, new HashMap<Object, Object>());
        }
        _state = State.INIT;
        _listener.onDismissInterstitialScreen(this);
    }
}
