/*
 * Connects a cocos2d-x game to the Facebook Android SDK for login, logout, user and friend lookup,
 * and sharing. Static entry points called by the game move their work onto the UI thread and act
 * on one shared helper instance; results go back to native code through runOnGLThread. Session
 * state changes arrive through a Session.StatusCallback, and the _facebookAction field decides
 * which requested operation a change completes. A successful login runs as a chain: session
 * opened, handler message, user-info request, handler message, friends request, then native
 * callbacks for the token, user, friends and login success. init must run before anything else,
 * and the activity's lifecycle calls must be forwarded here.
 */
package com.game.framework.facebook;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.model.GraphUser;
import com.facebook.widget.FacebookDialog;
import com.facebook.widget.WebDialog;

import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class FacebookHelper {
    /**
     * Created in init and fed every forwarded lifecycle call, so init must run before onCreate and
     * the other lifecycle forwards.
     */
    private UiLifecycleHelper _uiHelper;
    private Handler _handler;
    private Session.StatusCallback _callback;
    private FacebookDialog.Callback _fbDialogCallback;

    /**
     * Message code for the first step of the login chain, sent by sessionOpenedSuccess and handled
     * by FacebookHelperHandler.
     */
    public static final int msgOnSessionLoginSuccess = 100;
    /**
     * Message code for the second step, sent by resolveUserInfo once the user has been handed to
     * native code.
     */
    public static final int msgOnRequestUserInfoSuccess = 200;

    /**
     * Share arguments saved while a share waits for login, then consumed and cleared by
     * continuePostShare or dropped by sessionLoginFail.
     */
    private ShareParams _shareParams;

    /**
     * Static and set by init; every static entry point and every native callback posts through
     * this activity.
     */
    private static Cocos2dxActivity _activity;

    /**
     * Records which requested operation the next session state change belongs to, and is reset to
     * NONE once that operation has reported.
     */
    private FacebookAction _facebookAction = FacebookAction.NONE;

    private PendingAction _pendingAction = PendingAction.ACTION_NONE;

    /**
     * Permissions requested by every login path, both plain login and login before sharing.
     */
    private List<String> _commonLoginPermissions = Arrays.asList("public_profile", "user_friends");

    private FacebookHelper() {
    };

    /**
     * The holder class is initialized on the first getInstance call, so the JVM creates INSTANCE
     * exactly once without explicit locking.
     */
    private static class FacebookHelperHolder {
        public static final FacebookHelper INSTANCE = new FacebookHelper();
    }

    //==============for cocos2dx===============

    private enum FacebookAction {
        NONE, LOGIN, LOGOUT, SHARE_LOGIN
    }

    /**
     * Called by the game; the outcome comes back later through nativeOnLogin after the whole login
     * chain finishes or fails.
     */
    public static void login() {
        _activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                FacebookHelper.getInstance().facebookLoginForRead();
            }
        });
    }

    public static void logout() {
        _activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                FacebookHelper.getInstance().facebookLogout();
            }
        });
    }

    /**
     * Shares without opening a session first; the outcome reaches the game as a nativeOnShare
     * result code.
     */
    public static void share(final String name, final String caption, final String description, final String link, final String pic) {
        _activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                FacebookHelper.getInstance().postShareDialog(name, caption, description, link, pic);
            }
        });
    }

    /**
     * Like share, but opens a session first when none is open and shares once it opens.
     */
    public static void shareWithLogin(final String name, final String caption, final String description, final String link, final String pic) {
        _activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                FacebookHelper.getInstance().postShareDialogWithLogin(name, caption, description, link, pic);
            }
        });
    }

    //=========call to cocos2dx function native =============

    private void onLogin(final boolean success) {
        // Every native call is posted to the GL thread, where the game's native code runs, instead
        // of being made from the UI or handler thread.
        _activity.runOnGLThread(new Runnable() {

            @Override
            public void run() {
                nativeOnLogin(success);
            }
        });

    }

    private void onLogout(final boolean success) {
        _activity.runOnGLThread(new Runnable() {

            @Override
            public void run() {
                nativeOnLogout(success);
            }
        });
    }

    /**
     * Result codes used throughout: 0 posted, 1 error, 2 cancelled.
     */
    private void onShare(final int resultCode) {
        _activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                nativeOnShare(resultCode);
            }
        });
    }

    private void setToken(final String token) {
        _activity.runOnGLThread(new Runnable() {

            @Override
            public void run() {
                nativeSetToken(token);
            }
        });
    }

    private void setUser(final GraphUser user) {
        _activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // The picture URL is extracted on the GL thread right before the native call; it
                // is an empty string when the user has no picture data.
                String picUrl = getPictureUrl(user);
                nativeSetUser(user.getId(), user.getName(), picUrl);
            }
        });
    }

    private void setFriends(final String[] friendIds, final String[] friendNames, final String[] friendPicUrls) {
        _activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                nativeSetFriends(friendIds, friendNames, friendPicUrls);
            }
        });

    }

    /**
     * Reads the nested picture.data.url property that the "fields" parameter requests. For
     * example, {"picture":{"data":{"url":"u"}}} gives "u", while {"picture":{}}, a missing
     * picture, or a JSON error gives "".
     */
    private String getPictureUrl(GraphUser user) {
        JSONObject piObject = (JSONObject) user.getProperty("picture");
        if (piObject != null) {
            try {
                if (piObject.has("data")) {
                    JSONObject pDataObject = piObject.getJSONObject("data");
                    if (pDataObject.has("url")) {
                        return pDataObject.getString("url");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    //============native call cocos2dx=====
    public static native void nativeOnLogin(boolean success);

    public static native void nativeOnLogout(boolean success);

    public static native void nativeOnShare(int resultCode);

    public static native void nativeSetToken(String token);

    public static native void nativeSetUser(String UserId, String Name, String PictureURL);

    public static native void nativeSetFriends(String[] FriendIds, String[] FriendNames, String[] FriendPictureURLs);

    public static FacebookHelper getInstance() {
        return FacebookHelperHolder.INSTANCE;
    }

    public void init(Cocos2dxActivity activity) {
        // A Handler built without a Looper binds to the calling thread's Looper, so init must be
        // called on a thread that has one; later login-chain messages run there.
        _handler = new FacebookHelperHandler();
        _activity = activity;
        _facebookAction = FacebookAction.NONE;

        _callback = new Session.StatusCallback() {
            @Override
            public void call(Session session, SessionState state, Exception exception) {
                onSessionStateChange(session, state, exception);
            }
        };

        // Receives results of the native share dialog; they arrive through onActivityResult, which
        // passes this callback to the lifecycle helper.
        _fbDialogCallback = new FacebookDialog.Callback() {
            @Override
            public void onError(FacebookDialog.PendingCall pendingCall, Exception error, Bundle data) {
                onShare(1);
                System.out.println("share error!" + error.toString());
            }

            @Override
            public void onComplete(FacebookDialog.PendingCall pendingCall, Bundle data) {
                // The completion gesture is "post" or "cancel"; any other value, including null,
                // is reported as success (0).
                String postRes = FacebookDialog.getNativeDialogCompletionGesture(data);
                System.out.println("share res = " + postRes);
                if ("post".equals(postRes)) {
                    onShare(0);
                } else if ("cancel".equals(postRes)) {
                    onShare(2);
                } else {
                    onShare(0);
                }
            }
        };

        // Built last because it needs _callback, which must already be assigned.
        _uiHelper = new UiLifecycleHelper(activity, _callback);
    }

    public void onCreate(Bundle savedInstanceState) {
        _uiHelper.onCreate(savedInstanceState);
    }

    public void onResume() {
        _uiHelper.onResume();
    }

    public void onPause() {

        _uiHelper.onPause();
    }

    public void onDestroy() {
        _uiHelper.onDestroy();
    }

    public void onStop() {
        _uiHelper.onStop();
    }

    public void onSaveInstanceState(Bundle outState) {
        _uiHelper.onSaveInstanceState(outState);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passing _fbDialogCallback here is how native share dialog results reach the game.
        _uiHelper.onActivityResult(requestCode, resultCode, data, _fbDialogCallback);
    }

    //============= handler su ly cac su kien dang nhap====================
    private static class FacebookHelperHandler extends Handler {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case msgOnSessionLoginSuccess:
                    FacebookHelper.getInstance().requestUserInfo();
                    break;
                case msgOnRequestUserInfoSuccess:
                    FacebookHelper.getInstance().requestFriendInfo();

                    break;
                default:
                    break;
            }
        }
    }

    private void onSessionStateChange(Session session, SessionState state, Exception exception) {

        // Only OPENED, CLOSED_LOGIN_FAILED and CLOSED are acted on; other states such as OPENING
        // are only logged.
        switch (state) {
            case OPENED: {

                sessionOpenedSuccess(session);
                System.err.println("session OPENED");
            }
            break;
            case CLOSED_LOGIN_FAILED:
                exception.printStackTrace();
                sessionLoginFail();

                System.err.println("session CLOSED_LOGIN_FAILED");

                break;
            case CLOSED:
                sessionLogoutSuccess();
                System.err.println("session CLOSED");

                break;
            default:
                System.err.println("deafault = " + state.toString() + " exception = " + exception);

                break;
        }
    }

    /**
     * Plain holder for the arguments of a share deferred until login completes.
     */
    class ShareParams {
        public String _name, _caption, _description, _link, _picUrl;

        public ShareParams(String name, String caption, String des, String link, String pic) {
            _name = name;
            _caption = caption;
            _description = des;
            _link = link;
            _picUrl = pic;
        }
    }

    /**
     * Clears the saved parameters after posting so that a later session open does not post the
     * same share again.
     */
    private void continuePostShare() {
        if (_shareParams != null) {
            postShareDialog(_shareParams._name, _shareParams._caption, _shareParams._description, _shareParams._link, _shareParams._picUrl);
            _shareParams = null;
        }
    }

    /**
     * Each branch resets the action to NONE, so at most one branch fires per failure; a logout
     * that ends in a failed-login state is still reported as success.
     */
    private void sessionLoginFail() {
        if (_facebookAction == FacebookAction.LOGIN) {
            onLogin(false);
            _facebookAction = FacebookAction.NONE;
        }
        if (_facebookAction == FacebookAction.LOGOUT) {
            onLogout(true);
            _facebookAction = FacebookAction.NONE;
        }
        if (_facebookAction == FacebookAction.SHARE_LOGIN) {
            onShare(1);
            _shareParams = null;
            _facebookAction = FacebookAction.NONE;
        }
    }

    /**
     * A CLOSED state reaches native code only while a logout is pending; other closures are
     * ignored here.
     */
    private void sessionLogoutSuccess() {
        if (_facebookAction == FacebookAction.LOGOUT) {
            onLogout(true);
             _facebookAction = FacebookAction.NONE;
        }

    }

    /**
     * The token is sent on every open, even when no operation is pending. The action is then reset
     * to NONE in every case, so an open not started by login or share-login only updates the
     * token.
     */
    private void sessionOpenedSuccess(Session session) {
        String token = session.getAccessToken();
        setToken(token);
        if (_facebookAction == FacebookAction.LOGIN && session.isOpened()) {
            _handler.sendEmptyMessage(msgOnSessionLoginSuccess);
        } else if (_facebookAction == FacebookAction.SHARE_LOGIN && session.isOpened()) {
            continuePostShare();
        }
        _facebookAction = FacebookAction.NONE;
    }

    /**
     * Asks only for id, name and picture so that getPictureUrl finds picture.data.url. A null user
     * reports login failure; if the session is not open, no request is made and no login result is
     * sent.
     */
    public void requestUserInfo() {
        final Session session = Session.getActiveSession();
        if (session.isOpened()) {
            Request request = Request.newMeRequest(session, new Request.GraphUserCallback() {

                @Override
                public void onCompleted(GraphUser user, Response response) {
                    if (user != null) {
                        resolveUserInfo(user);
                    } else
                        onLogin(false);
                }
            });
            Bundle parameters = new Bundle();
            parameters.putString("fields", "id, name, picture");
            request.setParameters(parameters);
            request.executeAsync();
        }
    }

    private void resolveUserInfo(GraphUser user) {
        setUser(user);
        _handler.sendEmptyMessage(msgOnRequestUserInfoSuccess);
    }

    /**
     * Last network step of login; a null list reports login failure, and a session that is not
     * open sends nothing.
     */
    public void requestFriendInfo() {
        Session session = Session.getActiveSession();
        if (session.isOpened()) {
            // request the friend list
            Request request = Request.newMyFriendsRequest(session, new Request.GraphUserListCallback() {
                @Override
                public void onCompleted(List<GraphUser> users, Response response) {
                    if (users != null) {
                        resolveFriendsInfo(users);
                    } else
                        onLogin(false);
                }
            });
            Bundle parameters = new Bundle();
            parameters.putString("fields", "id, name, picture");
            request.setParameters(parameters);
            request.executeAsync();
        }
    }

    /**
     * Builds three parallel arrays where index i in each describes the same friend; for example,
     * two friends give three arrays of length 2. Login success is reported only after the friends
     * are delivered.
     */
    private void resolveFriendsInfo(List<GraphUser> users) {
        String[] friendIds = new String[users.size()];
        String[] friendNames = new String[users.size()];
        String[] friendPicUrls = new String[users.size()];
        for (int i = 0; i < users.size(); i++) {
            GraphUser user = users.get(i);
            friendIds[i] = user.getId();
            friendNames[i] = user.getName();
            friendPicUrls[i] = getPictureUrl(user);
        }
        setFriends(friendIds, friendNames, friendPicUrls);
        onLogin(true);

    }

    /**
     * An active session that is neither opened nor closed is opened in place. Otherwise
     * openActiveSession creates a new active session, allowing login UI, and reports through
     * _callback.
     */
    public void facebookLoginForRead() {
        _facebookAction = FacebookAction.LOGIN;
        Session session = Session.getActiveSession();
        if (!session.isOpened() && !session.isClosed()) {
            session.openForRead(new Session.OpenRequest(_activity).setPermissions(_commonLoginPermissions));
        } else {
            Session.openActiveSession(_activity, true, _commonLoginPermissions, _callback);
        }
    }

    /**
     * Closing a session that is not closed produces a CLOSED state, which sessionLogoutSuccess
     * reports as true. A session that is already closed reports false at once.
     */
    public void facebookLogout() {
        _facebookAction = FacebookAction.LOGOUT;
        Session session = Session.getActiveSession();
        if (!session.isClosed()) {
            session.closeAndClearTokenInformation();
        } else {
            onLogout(false);
            _facebookAction = FacebookAction.NONE;
        }
    }

    /**
     * Uses the native share dialog when it can be presented, otherwise a web feed dialog tied to
     * the active session. Native results come back through onActivityResult; web results come
     * through the listener below.
     */
    public void postShareDialog(String name, String caption, String descrption, String link, String pic) {

        if (FacebookDialog.canPresentShareDialog(_activity, FacebookDialog.ShareDialogFeature.SHARE_DIALOG)) {

            FacebookDialog.ShareDialogBuilder builder = new FacebookDialog.ShareDialogBuilder(_activity);
            builder.setName(name);
            builder.setCaption(caption);
            builder.setDescription(descrption);
            builder.setLink(link);
            builder.setPicture(pic);
            FacebookDialog bfd = builder.build();
            // Tracking the pending call lets the lifecycle helper match the returning activity
            // result to _fbDialogCallback.
            _uiHelper.trackPendingDialogCall(bfd.present());
        } else {
            WebDialog.FeedDialogBuilder builder = new WebDialog.FeedDialogBuilder(_activity, Session.getActiveSession());
            builder.setName(name);
            builder.setCaption(caption);
            builder.setDescription(descrption);
            builder.setLink(link);
            builder.setPicture(pic);

            WebDialog feedDialog = builder.setOnCompleteListener(new WebDialog.OnCompleteListener() {

                @Override
                public void onComplete(Bundle values, FacebookException error) {
                    if (error == null) {
                        // When the story is posted, report success
                        final String postId = values.getString("post_id");
                        // A post_id in the result means the story was posted; no post_id means the
                        // user pressed Cancel.
                        if (postId != null) {
                            onShare(0);
                            System.out.println("Post success");
                        } else {
                            // User clicked the Cancel button
                            onShare(2);
                            System.out.println("Post calcelled");
                        }
                    } else if (error instanceof FacebookOperationCanceledException) {
                        // User clicked the "x" button
                        onShare(2);
                        System.out.println("Post calcelled");
                    } else {
                        onShare(1);
                        System.out.println("Post error");
                    }
                }

            }).build();
            feedDialog.show();
        }
    }

    /**
     * When no session is open, saves the arguments and marks SHARE_LOGIN before opening one.
     * sessionOpenedSuccess then continues with continuePostShare, and a failed login reports share
     * code 1 through sessionLoginFail.
     */
    public void postShareDialogWithLogin(String name, String caption, String descrption, String link, String pic) {
        Session session = Session.getActiveSession();
        if (session == null || !session.isOpened()) {
            _facebookAction = FacebookAction.SHARE_LOGIN;
            _shareParams = new ShareParams(name, caption, descrption, link, pic);
            // An existing session that is neither opened nor closed is opened in place; a missing
            // or closed session is replaced by openActiveSession.
            if (session != null && !session.isOpened() && !session.isClosed()) {
                session.openForRead(new Session.OpenRequest(_activity).setPermissions(_commonLoginPermissions));
            } else {
                Session.openActiveSession(_activity, true, _commonLoginPermissions, _callback);
            }
        } else {
            postShareDialog(name, caption, descrption, link, pic);
        }
    }

    private enum PendingAction {
        ACTION_NONE, ACTION_POST_FEEDMESSAGE, ACTION_POST_PHOTOFILE, ACTION_POST_BITMAP,
    }

}
