package com.game.rate;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class RateHelper {
    private static Activity _activity;

    public static void init(Activity activity) {
        _activity = activity;
    }

    // called from cocos2dx when the player chooses to rate the game: opens its store page
    public static void rate() {
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                _activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + _activity.getPackageName())));
            }
        });
    }
}
