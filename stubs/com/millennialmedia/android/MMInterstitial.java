// Stand-in for Millennial Media's MMInterstitial (ad services are not rebuilt here):
// an ad is fetched on the main thread when asked; displayed, it reports the overlay launched, then closed.
package com.millennialmedia.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MMInterstitial implements MMAd {
    private RequestListener _listener;
    private boolean _available;

    public MMInterstitial(Context context) {
    }

    public void setApid(String apid) {
    }

    public void setListener(RequestListener listener) {
        _listener = listener;
    }

    public void fetch() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                _available = true;
                _listener.requestCompleted(MMInterstitial.this);
            }
        });
    }

    public boolean isAdAvailable() {
        return _available;
    }

    public void display() {
        _available = false;
        _listener.MMAdOverlayLaunched(this);
        _listener.MMAdOverlayClosed(this);
    }
}
