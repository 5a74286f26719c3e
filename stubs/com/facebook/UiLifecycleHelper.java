// Stand-in for the Facebook SDK 3.x's UiLifecycleHelper (sign-in services are not rebuilt here): it keeps an active
// session from onCreate, with the activity's StatusCallback on it while resumed, and hands the share dialog's
// result to its callback.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.widget.FacebookDialog;

public class UiLifecycleHelper {
    private final Session.StatusCallback _callback;
    private FacebookDialog.PendingCall _pendingCall;

    public UiLifecycleHelper(Activity activity, Session.StatusCallback callback) {
        _callback = callback;
    }

    public void onCreate(Bundle savedInstanceState) {
        if (Session.getActiveSession() == null) {
            Session.setActiveSession(new Session());
        }
        Session.getActiveSession().addCallback(_callback);
    }

    public void onResume() {
        Session.getActiveSession().addCallback(_callback);
    }

    public void onPause() {
        Session.getActiveSession().removeCallback(_callback);
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void trackPendingDialogCall(FacebookDialog.PendingCall pendingCall) {
        _pendingCall = pendingCall;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data, FacebookDialog.Callback callback) {
        FacebookDialog.PendingCall pendingCall = _pendingCall;
        if (pendingCall == null || requestCode != pendingCall.getRequestCode()) {
            return;
        }
        _pendingCall = null;
        if (data == null) {
            callback.onError(pendingCall, new FacebookException("the Facebook app gave no result"), null);
        } else {
            callback.onComplete(pendingCall, data.getExtras());
        }
    }
}
