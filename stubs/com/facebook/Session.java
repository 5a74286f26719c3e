// Stand-in for the Facebook SDK 3.x's Session (sign-in services are not rebuilt here). It plays Facebook from the
// account in the system property facebook.account, a JSON object:
// {"id":..., "name":..., "picture":<url>, "friends":[{"id":..., "name":..., "picture":<url>}, ...]}.
// Opening for read succeeds, with a new token, when there is an account and fails when there is none.
package com.facebook;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Session {
    static final String ACCOUNT_PROPERTY = "facebook.account";
    private static Session _activeSession;
    private final List<StatusCallback> _callbacks = new ArrayList<StatusCallback>();
    private SessionState _state = SessionState.CREATED;
    private String _accessToken;

    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }

    public static class OpenRequest {
        public OpenRequest(Activity activity) {
        }

        public OpenRequest setPermissions(List<String> permissions) {
            return this;
        }
    }

    public static Session getActiveSession() {
        return _activeSession;
    }

    static void setActiveSession(Session session) {
        _activeSession = session;
    }

    /**
     * allowLoginUI and the permissions are ignored in this stub, unlike the SDK, which requests
     * those permissions and shows login only when allowed.
     */
    public static Session openActiveSession(Activity activity, boolean allowLoginUI, List<String> permissions,
            StatusCallback callback) {
        Session session = new Session();
        setActiveSession(session);
        session.addCallback(callback);
        session.openForRead(new OpenRequest(activity).setPermissions(permissions));
        return session;
    }

    void addCallback(StatusCallback callback) {
        if (!_callbacks.contains(callback)) {
            _callbacks.add(callback);
        }
    }

    void removeCallback(StatusCallback callback) {
        _callbacks.remove(callback);
    }

    /**
     * This stub opens or fails before returning, with no login screen; the SDK finishes sign-in
     * later, through a login activity.
     */
    public void openForRead(OpenRequest openRequest) {
        if (System.getProperty(ACCOUNT_PROPERTY) != null) {
            _accessToken = UUID.randomUUID().toString();
            setState(SessionState.OPENED, null);
        } else {
            setState(SessionState.CLOSED_LOGIN_FAILED, new FacebookException("no Facebook account"));
        }
    }

    public void closeAndClearTokenInformation() {
        _accessToken = null;
        setState(SessionState.CLOSED, null);
    }

    private void setState(SessionState state, Exception exception) {
        _state = state;
        for (StatusCallback callback : new ArrayList<StatusCallback>(_callbacks)) {
            callback.call(this, state, exception);
        }
    }

    public boolean isOpened() {
        return _state == SessionState.OPENED;
    }

    public boolean isClosed() {
        return _state == SessionState.CLOSED || _state == SessionState.CLOSED_LOGIN_FAILED;
    }

    public String getAccessToken() {
        return _accessToken;
    }
}
