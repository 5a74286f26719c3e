// Stand-in for Tapjoy's TapjoyConnect (ad services are not rebuilt here): it connects on the main thread when
// asked and counts the offer walls that it is asked to show.
package com.tapjoy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Hashtable;

public class TapjoyConnect {
    private static TapjoyConnect _instance;
    private int _offerWallsShown;

    public static void requestTapjoyConnect(Context context, String appId, String secretKey,
            Hashtable<String, String> flags, final TapjoyConnectNotifier notifier) {
        _instance = new TapjoyConnect();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                notifier.connectSuccess();
            }
        });
    }

    public static TapjoyConnect getTapjoyConnectInstance() {
        return _instance;
    }

    public void appResume() {
    }

    public void appPause() {
    }

    public void showOffers() {
        _offerWallsShown++;
    }

    public void setUserID(String userId) {
    }
}
