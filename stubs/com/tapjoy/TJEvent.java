// Stand-in for Tapjoy's TJEvent (ad services are not rebuilt here): sent, it gets content on the main thread, ready
// at once when preloading; shown, the content reports shown, then gone.
package com.tapjoy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TJEvent {
    private final TJEventCallback _callback;
    private boolean _preload;
    private boolean _available;
    private boolean _ready;

    public TJEvent(Context context, String eventName, String eventValue, TJEventCallback callback) {
        _callback = callback;
    }

    public void enablePreload(boolean preload) {
        _preload = preload;
    }

    public void send() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                _available = true;
                _callback.sendEventCompleted(TJEvent.this, true);
                if (_preload) {
                    _ready = true;
                    _callback.contentIsReady(TJEvent.this, 1);
                }
            }
        });
    }

    public boolean isContentAvailable() {
        return _available;
    }

    public boolean isContentReady() {
        return _ready;
    }

    public void showContent() {
        _available = false;
        _ready = false;
        _callback.contentDidShow(this);
        _callback.contentDidDisappear(this);
    }
}
