/*
 * Checks how VideoAdManager chooses among four video ad providers and how each provider's events
 * reach the C++ callback as watch states, and that the Tapjoy offer wall opens only after
 * connecting. All provider singletons are registered with one Watcher, which records every state
 * passed to watchComplete. Private listener fields are read by reflection so the test can fire
 * provider events directly.
 */
package com.game.videoad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.applovin.sdk.AppLovinAdRewardListener;
import com.jalrator.jewels.AppActivity;
import com.tapjoy.TapjoyConnect;
import com.vungle.publisher.EventListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoAdManagerTest {
    // the C++ side's callback
    static class Watcher implements VideoAdCallback {
        /**
         * Every state in arrival order, so the tests can check both which states came and in what
         * order.
         */
        final List<Integer> states = new ArrayList<Integer>();

        @Override
        public void watchComplete(int state) {
            states.add(state);
        }

        @Override
        public void adLoaded() {
        }
    }

    /**
     * getDeclaredField looks only at the exact runtime class of owner, not its superclasses, so
     * the named field must be declared there.
     */
    static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /**
     * Runs queued main-looper work such as provider setup and load callbacks.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theFirstReadyProviderPlaysAndTheCallbackGetsItsState() throws Exception {
        AppActivity activity = Robolectric.setupActivity(AppActivity.class);
        Watcher watcher = new Watcher();
        VideoAdManager manager = VideoAdManager.getInstance();
        manager.addVideoAd(activity, VideoConstants.VIDEOAD_PROVIDER_TAPJOY, TapjoyHelper.getInstance(), "tj", "secret", watcher);
        manager.addVideoAd(activity, VideoConstants.VIDEOAD_PROVIDER_APPLOVIN, AppLovinManager.getInstance(), "al", "", watcher);
        manager.addVideoAd(activity, VideoConstants.VIDEOAD_PROVIDER_INMOBI, InmobiManager.getInstance(), "im", "", watcher);
        manager.addVideoAd(activity, VideoConstants.VIDEOAD_PROVIDER_VUNGLE, VungleManager.getInstance(), "vu", "", watcher);
        // Only AppLovin, Tapjoy and InMobi are valid, in that order; Vungle is registered but left
        // out of the list.
        manager.setValidProviders(new int[] {VideoConstants.VIDEOAD_PROVIDER_APPLOVIN, VideoConstants.VIDEOAD_PROVIDER_TAPJOY,
            VideoConstants.VIDEOAD_PROVIDER_INMOBI});
        idle();
        // No provider is ready before preloadAds is called.
        assertFalse(manager.isVideoAdReady());

        manager.preloadAds();
        idle();
        assertTrue(manager.isVideoAdReady());
        // AppLovin is first in the valid list, so it plays and is used up while the others stay
        // ready; the callback gets a single complete state.
        manager.showVideoAd();
        assertFalse(AppLovinManager.getInstance().isAdReady());
        assertTrue(TapjoyHelper.getInstance().isAdReady() && InmobiManager.getInstance().isAdReady());
        assertEquals(Arrays.asList(VideoConstants.WATCH_STATE_COMPLETE), watcher.states);

        watcher.states.clear();
        Object appLovinAd = field(AppLovinManager.getInstance(), "_myIncentInter");
        ((AppLovinAdRewardListener) field(appLovinAd, "_rewardListener")).userDeclinedToViewAd(null);
        EventListener vungle = (EventListener) field(VungleManager.getInstance(), "vungleListener");
        vungle.onAdUnavailable("no ad");
        assertEquals(Arrays.asList(VideoConstants.WATCH_STATE_CANCELLED, VideoConstants.WATCH_STATE_ERROR), watcher.states);

        // a whole InMobi video is only complete; a Vungle video closed early is cancelled
        watcher.states.clear();
        InmobiManager.getInstance().showVideoAd();
        vungle.onAdStart();
        // The false first argument marks the view as not completed, so together with onAdEnd this
        // is expected to give cancelled.
        vungle.onVideoView(false, 3000, 15000);
        vungle.onAdEnd(false);
        assertEquals(Arrays.asList(VideoConstants.WATCH_STATE_COMPLETE, VideoConstants.WATCH_STATE_CANCELLED), watcher.states);
    }

    @Test
    public void theOfferWallOpensOnlyOnceTapjoyIsConnected() throws Exception {
        AppActivity activity = Robolectric.setupActivity(AppActivity.class);
        VideoAdManager.getInstance().addVideoAd(activity, VideoConstants.VIDEOAD_PROVIDER_TAPJOY, TapjoyHelper.getInstance(),
                "tj", "secret", new Watcher());
        TapjoyHelper.getInstance().showOfferWall();
        // Before the looper has run, Tapjoy has not connected, so the request is dropped and the
        // count stays 0 instead of opening later.
        assertEquals(0, field(TapjoyConnect.getTapjoyConnectInstance(), "_offerWallsShown"));
        idle();
        TapjoyHelper.getInstance().showOfferWall();
        assertEquals(1, field(TapjoyConnect.getTapjoyConnectInstance(), "_offerWallsShown"));
    }
}
