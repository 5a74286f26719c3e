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

@RunWith(RobolectricTestRunner.class)
public class AdBannerHelperTest {

    @Test
    public void showAdPlacesTheBannerAndHideAdHidesIt() {
        AppActivity activity = Robolectric.setupActivity(AppActivity.class);
        ViewGroup content = activity.findViewById(android.R.id.content);
        View banner = ((ViewGroup) content.getChildAt(1)).getChildAt(0);

        AdBannerHelper.showAd("top_right");
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertRules(banner, RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.ALIGN_PARENT_RIGHT);

        AdBannerHelper.showAd("middle");
        assertRules(banner, RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.CENTER_HORIZONTAL);

        AdBannerHelper.hideAd();
        assertEquals(View.GONE, banner.getVisibility());
    }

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
