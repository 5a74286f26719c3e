package com.jalrator.jewels;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// Saves the install referrer that Google Play broadcasts, for ReferrerHelper.getReferrerString().
public class InstallReferrerReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        EventTrackerPrefs.saveReferrerString(context, intent.getStringExtra("referrer"));
    }
}
