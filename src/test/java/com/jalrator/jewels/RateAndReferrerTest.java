/*
 * Checks that RateHelper opens the game's own store page, and that the install referrer broadcast
 * is saved where ReferrerHelper reads it.
 */
package com.jalrator.jewels;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.game.rate.RateHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RateAndReferrerTest {

    @Test
    public void rateOpensTheStorePage() {
        AppActivity activity = Robolectric.setupActivity(AppActivity.class);
        RateHelper.rate();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The URI is built from the package name, so for com.jalrator.jewels it ends with that id.
        assertEquals("market://details?id=com.jalrator.jewels", store.getDataString());
    }

    @Test
    public void theInstallReferrerBroadcastIsSavedForReferrerHelper() {
        AppActivity activity = Robolectric.setupActivity(AppActivity.class);
        // Before any broadcast arrives, the saved referrer reads as an empty string.
        assertEquals("", ReferrerHelper.getReferrerString());
        activity.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=test"));
        // Running the looper delivers the broadcast to InstallReferrerReceiver, which saves the
        // extra.
        shadowOf(activity.getMainLooper()).idle();
        assertEquals("utm_source=test", ReferrerHelper.getReferrerString());
    }
}
