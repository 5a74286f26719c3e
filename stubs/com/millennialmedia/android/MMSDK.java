// Stand-in for Millennial Media's SDK (ad services are not rebuilt here).
package com.millennialmedia.android;

import android.content.Context;

public class MMSDK {
    public static void initialize(Context context) {
    }

    public static void setLogLevel(int level) {
    }
}
