/*
 * Checks AppActivity's in-app purchase flow in Robolectric, with the billing service either absent
 * or bound to a local Binder, PlayStore, that owns one item and gives a buy intent for any item.
 * The activity's native purchase callback and its inventory result are shadowed into calls, so the
 * test sees only what would reach the game.
 */
package com.jalrator.jewels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.android.vending.billing.IInAppBillingService;
import com.game.framework.billing.PurchaseHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PurchaseTest.ShadowAppActivity.class)
public class PurchaseTest {
    /**
     * Static because the shadow and the Binder record into it without a test instance; cleared
     * before each test.
     */
    static final List<String> calls = new ArrayList<String>();
    /**
     * A purchase of gems with order 1 and token t; the same JSON is listed by getPurchases and
     * sent back as a purchase result.
     */
    static final String PURCHASE = "{\"productId\":\"gems\",\"orderId\":\"1\",\"purchaseToken\":\"t\",\"developerPayload\":\"\"}";

    @Implements(AppActivity.class)
    public static class ShadowAppActivity extends ShadowActivity {
        @Implementation
        protected static void nativeBuyItemFinished(String itemIdentifier) {
            calls.add("bought " + itemIdentifier);
        }

        @Implementation
        protected void queryInventoryFinished(boolean success) {
            calls.add("inventory " + success);
        }
    }

    // the Play Store as this test says: one owned item, and a buy intent for any item
    static class PlayStore extends IInAppBillingService.Stub {
        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
            Bundle answer = new Bundle();
            // The wrapped intent's action names the SKU, for example "buy gems", so the test can
            // tell which item the purchase screen is for.
            answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0,
                    new Intent("buy " + sku), PendingIntent.FLAG_IMMUTABLE));
            return answer;
        }

        @Override
        public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
            Bundle answer = new Bundle();
            // The data and signature lists are parallel: signature 0 belongs to purchase 0.
            answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>(Arrays.asList(PURCHASE)));
            answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<String>(Arrays.asList("c2lnbmF0dXJl")));
            return answer;
        }

        @Override
        public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
            // Records the token so that a consume would show up, and returns 0 as the response
            // code.
            calls.add("consumed " + purchaseToken);
            return 0;
        }
    }

    @Before
    public void clear() {
        calls.clear();
    }

    @Test
    public void withNoPlayStoreTheQueryFailsAndNothingOpens() {
        AppActivity activity = Robolectric.setupActivity(AppActivity.class);
        PurchaseHelper.buyItem("gems");
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(Arrays.asList("inventory false"), calls);
    }

    @Test
    public void purchasesThatFailTheSignatureCheckOrAreCancelledDeliverNothing() {
        // Routes the bind for this component to PlayStore, so the activity receives it as its
        // billing service.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName("com.android.vending", "InAppBillingService"), new PlayStore());
        AppActivity activity = Robolectric.setupActivity(AppActivity.class);
        assertEquals(Arrays.asList("inventory true"), calls);

        PurchaseHelper.buyItem("gems");
        IntentForResult purchaseScreen = shadowOf(activity).getNextStartedActivityForResult();
        // The purchase screen must be started with request code 10001 so that its result comes
        // back to the purchase handler.
        assertEquals(10001, purchaseScreen.requestCode);
        assertEquals("buy gems", purchaseScreen.intent.getAction());

        Intent answer = new Intent().putExtra("RESPONSE_CODE", 0).putExtra("INAPP_PURCHASE_DATA", PURCHASE)
                .putExtra("INAPP_DATA_SIGNATURE", "c2lnbmF0dXJl");
        // An OK result carrying purchase data whose signature, as the test name states, fails the
        // check, followed by a cancel.
        shadowOf(activity).receiveResult(purchaseScreen.intent, Activity.RESULT_OK, answer);
        shadowOf(activity).receiveResult(purchaseScreen.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        // Neither result may deliver a purchase or consume one, so only the inventory result from
        // start remains.
        assertEquals(Arrays.asList("inventory true"), calls);
    }
}
