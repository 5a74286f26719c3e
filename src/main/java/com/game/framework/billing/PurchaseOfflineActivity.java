/*
 * Binds to the Play Store billing service in onCreate and, once connected, goes through the items
 * the user still owns; a purchase started by buyItem comes back through onActivityResult. Both
 * paths end in deliver, which verifies the signature, consumes the purchase and only then calls
 * logPurchase and buyItemFinished, so each delivered item can be bought again. Subclasses give the
 * public key and request code to the constructor and receive the inventory and purchase callbacks.
 */
package com.game.framework.billing;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Base64;

import com.android.vending.billing.IInAppBillingService;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

// Google Play in-app billing, version 3; each purchase is checked here, offline, with the app's public key.
public abstract class PurchaseOfflineActivity extends Cocos2dxActivity {
    private static final int BILLING_API_VERSION = 3;
    private static final String ITEM_TYPE_INAPP = "inapp";
    private final String _base64EncodedPublicKey;
    private final int _requestCode;
    /**
     * Set on connect and cleared on disconnect; billingService() turns null into
     * IllegalStateCheckException, which callers only log.
     */
    private IInAppBillingService _service;

    private final ServiceConnection _serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // Querying on each connect delivers purchases that were paid for but never consumed,
            // such as one interrupted before consumption, at the next start.
            _service = IInAppBillingService.Stub.asInterface(binder);
            queryInventory();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            _service = null;
        }
    };

    /**
     * Android creates activities through a no-argument constructor, so each subclass needs one
     * that passes its key and request code here.
     */
    public PurchaseOfflineActivity(String base64EncodedPublicKey, int requestCode) {
        _base64EncodedPublicKey = base64EncodedPublicKey;
        _requestCode = requestCode;
    }

    protected abstract void buyItemFinished(String itemId, String orderId, String developerPayload);

    protected abstract void queryInventoryStarted();

    protected abstract void queryInventoryFinished(boolean success);

    protected abstract void logPurchase(String itemId, String orderId);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An explicit package is set because bindService rejects implicit intents on newer
        // Android; BIND_AUTO_CREATE starts the service if needed.
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        intent.setPackage("com.android.vending");
        bindService(intent, _serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbindService(_serviceConnection);
    }

    private IInAppBillingService billingService() throws IllegalStateCheckException {
        if (_service == null) {
            throw new IllegalStateCheckException("billing is not set up");
        }
        return _service;
    }

    private void queryInventory() {
        // queryInventoryFinished follows even when a checked error is caught; success reflects
        // only the service's answer, so a JSON error in one purchase stops the loop but still
        // reports true.
        queryInventoryStarted();
        boolean success = false;
        try {
            Bundle owned = billingService().getPurchases(BILLING_API_VERSION, getPackageName(), ITEM_TYPE_INAPP, null);
            success = owned.getInt("RESPONSE_CODE") == 0;
            if (success) {
                ArrayList<String> purchases = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                ArrayList<String> signatures = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
                // The two lists are parallel: signature i belongs to purchase i.
                for (int i = 0; i < purchases.size(); i++) {
                    deliver(purchases.get(i), signatures.get(i));
                }
            }
        } catch (IllegalStateCheckException | RemoteException | JSONException e) {
            e.printStackTrace();
        }
        queryInventoryFinished(success);
    }

    public void buyItem(String itemId) {
        try {
            // The developer payload is empty, so buyItemFinished later receives an empty string
            // for purchases made here.
            Bundle buyIntent = billingService().getBuyIntent(BILLING_API_VERSION, getPackageName(), itemId, ITEM_TYPE_INAPP, "");
            // Any non-zero code ends the purchase with no callback to the subclass.
            if (buyIntent.getInt("RESPONSE_CODE") == 0) {
                PendingIntent pendingIntent = buyIntent.getParcelable("BUY_INTENT");
                startIntentSenderForResult(pendingIntent.getIntentSender(), _requestCode, new Intent(), 0, 0, 0);
            }
        } catch (IllegalStateCheckException | RemoteException | IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A missing RESPONSE_CODE extra reads as 0, so only an error code, a cancel, another
        // request code or no data is ignored.
        if (requestCode != _requestCode || resultCode != RESULT_OK || data == null || data.getIntExtra("RESPONSE_CODE", 0) != 0) {
            return;
        }
        try {
            deliver(data.getStringExtra("INAPP_PURCHASE_DATA"), data.getStringExtra("INAPP_DATA_SIGNATURE"));
        } catch (IllegalStateCheckException | RemoteException | JSONException e) {
            e.printStackTrace();
        }
    }

    private void deliver(String purchaseData, String signature) throws IllegalStateCheckException, RemoteException, JSONException {
        // A purchase failing verification is never consumed; when consumption returns non-zero the
        // item is not delivered but stays owned, so the next inventory query tries it again.
        if (!verifyPurchase(purchaseData, signature)) {
            return;
        }
        JSONObject purchase = new JSONObject(purchaseData);
        if (billingService().consumePurchase(BILLING_API_VERSION, getPackageName(), purchase.getString("purchaseToken")) != 0) {
            return;
        }
        String itemId = purchase.getString("productId");
        // optString gives an empty string when orderId or developerPayload is absent, while a
        // missing productId or purchaseToken throws JSONException.
        String orderId = purchase.optString("orderId");
        logPurchase(itemId, orderId);
        buyItemFinished(itemId, orderId, purchase.optString("developerPayload"));
    }

    private boolean verifyPurchase(String purchaseData, String signature) {
        // Any exception, such as a null purchase or signature string, a bad key or malformed
        // Base64, counts as not verified.
        try {
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.decode(_base64EncodedPublicKey, Base64.DEFAULT))));
            verifier.update(purchaseData.getBytes());
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
