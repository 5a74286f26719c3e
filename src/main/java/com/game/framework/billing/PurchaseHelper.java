/*
 * Static bridge from the cocos2dx code to the billing activity: init must receive a
 * PurchaseOfflineActivity before buyItem, which runs the purchase on that activity's UI thread.
 */
package com.game.framework.billing;

import android.app.Activity;

public class PurchaseHelper {
    private static PurchaseOfflineActivity _activity;

    public static void init(Activity activity) {
        _activity = (PurchaseOfflineActivity) activity;
    }

    // called from cocos2dx to buy an item
    public static void buyItem(final String itemId) {
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                _activity.buyItem(itemId);
            }
        });
    }
}
