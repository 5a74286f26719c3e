/*
 * Checks that AppActivity's start leaves Interstitial with four providers in a fixed order, that
 * each show() uses the first ready one, and that a closed ad loads again.
 */
package com.game.featured;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalrator.jewels.AppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {

    @Test
    public void showShowsTheFirstReadyProviderAndAClosedAdLoadsAgain() {
        Robolectric.setupActivity(AppActivity.class);
        // Reads the package-private _ads list directly, which works because the test sits in the
        // same package.
        IInterstitial admob = Interstitial._ads.get(0);
        IInterstitial inmobi = Interstitial._ads.get(1);
        IInterstitial mm = Interstitial._ads.get(2);
        IInterstitial applovin = Interstitial._ads.get(3);
        assertEquals("admob inmobi mm applovin", admob.name() + " " + inmobi.name() + " " + mm.name() + " " + applovin.name());
        assertTrue(admob.isready() && inmobi.isready() && mm.isready() && applovin.isready());

        // Activity.runOnUiThread runs at once when called on the main thread, so each show takes
        // effect before the next assert. The three calls use up the first three providers in
        // order.
        Interstitial.show();
        assertFalse(admob.isready());
        assertTrue(inmobi.isready());
        Interstitial.show();
        assertFalse(inmobi.isready());
        Interstitial.show();
        assertFalse(mm.isready());

        // Running the looper's queued work lets the three shown providers load again.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(admob.isready() && inmobi.isready() && mm.isready());

        // a recreated activity has only its own providers
        Robolectric.setupActivity(AppActivity.class);
        // Four and not eight, because init empties the list before the new activity's providers
        // are added.
        assertEquals(4, Interstitial._ads.size());
    }
}
