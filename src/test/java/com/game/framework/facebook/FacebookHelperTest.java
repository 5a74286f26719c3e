/*
 * Drives FacebookHelper through login, logout and sharing in Robolectric, with its native methods
 * shadowed so that every call into the C++ side is recorded as a string in natives. The tests set
 * the facebook.account system property to a JSON account and expect login and sharing to succeed
 * only while it is set. Each test gets a fresh activity, and afterwards the property is cleared
 * and the activity destroyed.
 */
package com.game.framework.facebook;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.jalrator.jewels.AppActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = FacebookHelperTest.ShadowFacebookHelper.class)
public class FacebookHelperTest {
    /**
     * Static because the shadow methods are static and cannot reach the test instance; it is
     * cleared before each test.
     */
    static final List<String> natives = new ArrayList<String>();
    /**
     * One user, id 7, with one friend, id 8; the expected native calls below are built from these
     * values.
     */
    static final String ACCOUNT = "{\"id\":\"7\",\"name\":\"Ann\",\"picture\":\"http://pic/7\","
            + "\"friends\":[{\"id\":\"8\",\"name\":\"Bob\",\"picture\":\"http://pic/8\"}]}";
    private ActivityController<AppActivity> controller;

    // what the Java side hands to the C++ side
    @Implements(FacebookHelper.class)
    public static class ShadowFacebookHelper {
        @Implementation
        protected static void nativeOnLogin(boolean success) {
            natives.add("login " + success);
        }

        @Implementation
        protected static void nativeOnLogout(boolean success) {
            natives.add("logout " + success);
        }

        @Implementation
        protected static void nativeOnShare(int resultCode) {
            natives.add("share " + resultCode);
        }

        @Implementation
        protected static void nativeSetToken(String token) {
            // Only records that a token arrived, since its value is never checked.
            natives.add("token");
        }

        @Implementation
        protected static void nativeSetUser(String userId, String name, String pictureUrl) {
            natives.add("user " + userId + " " + name + " " + pictureUrl);
        }

        @Implementation
        protected static void nativeSetFriends(String[] friendIds, String[] friendNames, String[] friendPictureUrls) {
            natives.add("friends " + Arrays.toString(friendIds) + Arrays.toString(friendNames) + Arrays.toString(friendPictureUrls));
        }
    }

    @Before
    public void start() {
        natives.clear();
        controller = Robolectric.buildActivity(AppActivity.class).setup();
    }

    @After
    public void finish() {
        // System properties are shared by the whole process, so the account is removed to keep it
        // out of the next test.
        System.clearProperty("facebook.account");
        controller.pause().stop().destroy();
    }

    private List<String> nativesAfterIdle() {
        // Callbacks can be posted to the main looper, so it is drained before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        return natives;
    }

    @Test
    public void loginGivesTheUserAndFriendsAndLogoutCloses() {
        FacebookHelper.login();
        assertEquals(Arrays.asList("login false"), nativesAfterIdle());

        natives.clear();
        System.setProperty("facebook.account", ACCOUNT);
        FacebookHelper.login();
        // The order is part of the check: the token, the user and the friends must all arrive
        // before the login result.
        assertEquals(Arrays.asList("token", "user 7 Ann http://pic/7", "friends [8][Bob][http://pic/8]", "login true"), nativesAfterIdle());

        natives.clear();
        FacebookHelper.logout();
        assertEquals(Arrays.asList("logout true"), nativesAfterIdle());
    }

    @Test
    public void sharesThroughTheFeedOrTheFacebookApp() {
        // With no account set, sharing with login is expected to report result code 1 straight
        // away.
        FacebookHelper.shareWithLogin("Jewels", "caption", "description", "http://link", "http://pic");
        assertEquals(Arrays.asList("share 1"), nativesAfterIdle());

        natives.clear();
        System.setProperty("facebook.account", ACCOUNT);
        FacebookHelper.shareWithLogin("Jewels", "caption", "description", "http://link", "http://pic");
        // With an account set, only the token arrives at first, and the feed dialog is left open.
        assertEquals(Arrays.asList("token"), nativesAfterIdle());
        // button1 is the dialog's positive button; posting is expected to report 0, and cancelling
        // the next share's dialog to report 2.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        FacebookHelper.share("Jewels", "caption", "description", "http://link", "http://pic");
        ShadowDialog.getLatestDialog().cancel();
        assertEquals(Arrays.asList("token", "share 0", "share 2"), nativesAfterIdle());

        natives.clear();
        PackageInfo facebookApp = new PackageInfo();
        facebookApp.packageName = "com.facebook.katana";
        // Once a package named com.facebook.katana is installed, share must start that app for a
        // result instead of opening a dialog.
        shadowOf(controller.get().getPackageManager()).installPackage(facebookApp);
        for (String gesture : new String[] {"post", "cancel"}) {
            FacebookHelper.share("Jewels", "caption", "description", "http://link", "http://pic");
            IntentForResult shareDialog = shadowOf(controller.get()).getNextStartedActivityForResult();
            assertEquals("com.facebook.katana", shareDialog.intent.getPackage());
            // The app's answer carries the completion gesture: post must map to 0 and cancel to 2,
            // the same codes the feed dialog gives.
            shadowOf(controller.get()).receiveResult(shareDialog.intent, Activity.RESULT_OK,
                    new Intent().putExtra("com.facebook.platform.extra.COMPLETION_GESTURE", gesture));
        }
        assertEquals(Arrays.asList("share 0", "share 2"), nativesAfterIdle());
    }
}
