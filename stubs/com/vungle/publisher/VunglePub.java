// Stand-in for Vungle's VunglePub (ad services are not rebuilt here): once initialized it gets an ad on the main
// thread by itself; played, the ad reports start, a complete view, then end.
package com.vungle.publisher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class VunglePub {
    private static final VunglePub INSTANCE = new VunglePub();
    private static final int VIDEO_MILLIS = 15000;
    private EventListener[] _listeners = {};
    private boolean _playable;

    public static VunglePub getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                _playable = true;
                for (EventListener listener : _listeners) {
                    listener.onAdPlayableChanged(true);
                }
            }
        });
    }

    public void setEventListeners(EventListener... listeners) {
        _listeners = listeners;
    }

    public boolean isAdPlayable() {
        return _playable;
    }

    public void playAd() {
        for (EventListener listener : _listeners) {
            listener.onAdStart();
            listener.onVideoView(true, VIDEO_MILLIS, VIDEO_MILLIS);
            listener.onAdEnd(false);
        }
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
