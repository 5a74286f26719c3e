/*
 * Checks that the launcher intent starts AppActivity and that its setup builds the expected views,
 * sets immersive mode and binds to Play billing, and that destroy releases that binding.
 */
package com.jalrator.jewels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Test
    public void startsFromTheLauncherAndRunsItsLifecycle() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(AppActivity.class.getName(), launch.getComponent().getClassName());

        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class, launch).setup();
        AppActivity activity = controller.get();

        ViewGroup content = activity.findViewById(android.R.id.content);
        // Child 0 of the content view is the game's GL surface; child 1 is a RelativeLayout whose
        // first child is the AdMob banner, hidden until shown.
        assertSame(activity.getGLSurfaceView(), content.getChildAt(0));
        View banner = ((RelativeLayout) content.getChildAt(1)).getChildAt(0);
        assertEquals(AdView.class, banner.getClass());
        assertEquals(View.GONE, banner.getVisibility());
        // The mask keeps only the three immersive flags, so other system UI bits set on the view
        // do not affect the check.
        int immersive = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        assertEquals(immersive, activity.getGLSurfaceView().getSystemUiVisibility() & immersive);
        // The billing service intent must carry this action and the Play Store package.
        Intent billing = shadowOf(app).getNextStartedService();
        assertEquals("com.android.vending.billing.InAppBillingService.BIND", billing.getAction());
        assertEquals("com.android.vending", billing.getPackage());

        controller.pause().stop().destroy();
        // After destroy, exactly one service connection must have been unbound.
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
    }
}
