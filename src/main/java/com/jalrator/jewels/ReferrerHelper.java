/*
 * Keeps a context from init and uses it to read the saved referrer, so init must run first.
 */
package com.jalrator.jewels;

import android.content.Context;

public class ReferrerHelper {
    private static Context sContext;

    public static void init(Context context){
        sContext = context;
    }

    public static String getReferrerString(){
        return EventTrackerPrefs.getReferrerString(sContext);
    }
}
