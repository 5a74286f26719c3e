/*
 * Checks in Robolectric that AdBannerHelper moves and hides the banner that AppActivity puts in
 * its content view, and that after the activity is recreated it drives the new activity's banner.
 */
package com.game.admob;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.jalrator.jewels.AppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AdBannerHelperTest {

    @Test
    public void showAdPlacesTheBannerAndHideAdHidesIt() {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        View banner = banner(controller.get());

        AdBannerHelper.showAd("top_right");
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertRules(banner, RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.ALIGN_PARENT_RIGHT);

        // "middle" must end at the bottom centre with exactly these two rules, so the top and
        // right rules from the previous placement must be gone.
        AdBannerHelper.showAd("middle");
        assertRules(banner, RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.CENTER_HORIZONTAL);

        AdBannerHelper.hideAd();
        assertEquals(View.GONE, banner.getVisibility());

        // a recreated activity gets a banner of its own
        controller.pause().stop().destroy();
        // The banner is looked up again from the new activity, so showAd must now act on that view
        // and not on the destroyed one.
        banner = banner(Robolectric.setupActivity(AppActivity.class));
        AdBannerHelper.showAd("top");
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    private static View banner(AppActivity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The content view must hold exactly two children; the banner is the first child of the
        // second one.
        assertEquals(2, content.getChildCount());
        return ((ViewGroup) content.getChildAt(1)).getChildAt(0);
    }

    /**
     * Counts every non-zero rule, so a rule left over from an earlier placement fails the test,
     * then checks that each expected verb is TRUE. For example, after top_right exactly
     * ALIGN_PARENT_TOP and ALIGN_PARENT_RIGHT are set, giving a count of 2.
     */
    private static void assertRules(View banner, int... expected) {
        int[] rules = ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules();
        int set = 0;
        for (int verb = 0; verb < rules.length; verb++) {
            if (rules[verb] != 0) {
                set++;
            }
        }
        assertEquals(expected.length, set);
        for (int verb : expected) {
            assertEquals(RelativeLayout.TRUE, rules[verb]);
        }
    }
}
