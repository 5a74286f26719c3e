/*
 * Common contract for the interstitial ad networks, each named by name().
 */
package com.game.featured;

import android.app.Activity;

public interface IInterstitial {
    String name();

    void init(Activity activity, String id);

    boolean isready();

    void show();

    void loadAd();
}
