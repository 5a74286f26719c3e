// Stand-in for the Facebook SDK 3.x's FacebookDialog (sign-in services are not rebuilt here): the share dialog
// is the Facebook app's (package com.facebook.katana), started for a result when it is installed.
package com.facebook.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class FacebookDialog {
    private static final String FACEBOOK_APP = "com.facebook.katana";
    private static final String COMPLETION_GESTURE = "com.facebook.platform.extra.COMPLETION_GESTURE";
    private final Activity _activity;
    private final Bundle _params;

    public enum ShareDialogFeature {
        SHARE_DIALOG
    }

    public interface Callback {
        void onError(PendingCall pendingCall, Exception error, Bundle data);

        void onComplete(PendingCall pendingCall, Bundle data);
    }

    public static class PendingCall {
        public int getRequestCode() {
            return 0xface;
        }
    }

    public static class ShareDialogBuilder extends DialogParamsBuilder {
        private final Activity _activity;

        public ShareDialogBuilder(Activity activity) {
            _activity = activity;
        }

        public FacebookDialog build() {
            return new FacebookDialog(_activity, _params);
        }
    }

    private FacebookDialog(Activity activity, Bundle params) {
        _activity = activity;
        _params = params;
    }

    /**
     * This stub checks only that the Facebook app is installed and ignores the features; the SDK
     * also checks that the installed app's version supports them.
     */
    public static boolean canPresentShareDialog(Context context, ShareDialogFeature... features) {
        try {
            context.getPackageManager().getPackageInfo(FACEBOOK_APP, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getNativeDialogCompletionGesture(Bundle result) {
        return result == null ? null : result.getString(COMPLETION_GESTURE);
    }

    public PendingCall present() {
        PendingCall pendingCall = new PendingCall();
        _activity.startActivityForResult(new Intent("com.facebook.platform.PLATFORM_ACTIVITY").setPackage(FACEBOOK_APP).putExtras(_params),
                pendingCall.getRequestCode());
        return pendingCall;
    }
}
