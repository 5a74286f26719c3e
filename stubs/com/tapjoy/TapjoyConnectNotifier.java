// Stand-in for Tapjoy's TapjoyConnectNotifier (ad services are not rebuilt here).
package com.tapjoy;

public interface TapjoyConnectNotifier {
    void connectSuccess();

    void connectFail();
}
