/*
 * Keeps registered ad providers by integer key, plus an ordered list of active keys, and fans each
 * call out over that list. The list order sets priority: isVideoAdReady and showVideoAd stop at
 * the first provider whose ad is ready, so one call shows at most one ad.
 */
package com.game.videoad;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VideoAdManager {
    private HashMap<Integer, AbstractVideoAd> _videoManagers = new HashMap<>();
    private List<Integer> _providers = new ArrayList<>();

    public static VideoAdManager getInstance() {
        return VideoAdManagerHolder.INSTANCE;
    }

    private VideoAdManager() {
    }

    /**
     * Registers and initializes the provider in one step; reusing a key replaces the map entry but
     * appends the key to the list again.
     */
    public void addVideoAd(Activity activity, int adKey, AbstractVideoAd videoMgr, String appID, String secretKey, VideoAdCallback callBack) {
        _videoManagers.put(adKey, videoMgr);
        videoMgr.onCreate(activity, appID, secretKey, callBack);
        _providers.add(adKey);
    }

    /**
     * Only keys already in the active list survive, in the order given; for example, with [1, 2]
     * active, [2, 5] leaves [2] and logs 5.
     */
    public void setValidProviders(int[] providerIds) {
        List<Integer> oldIds = new ArrayList<Integer>(_providers);
        _providers.clear();
        for (int id : providerIds) {
            if (oldIds.contains(id)) {
                _providers.add(id);
            } else {
                Log.w("VideoAdManager", "provide id not exist, id = " + id);
            }
        }
    }

    public void preloadAds() {
        for (Integer providerId : _providers) {
            preloadAd(providerId);
        }
    }

    private void preloadAd(int id) {
        AbstractVideoAd videoMgr = _videoManagers.get(id);
        // Providers that already hold a ready ad are skipped.
        if (videoMgr != null && !videoMgr.isAdReady()) {
            videoMgr.preload();
        }
    }

    public boolean isVideoAdReady() {
        boolean success = false;
        for (Integer providerId : _providers) {
            AbstractVideoAd videoMgr = _videoManagers.get(providerId);
            if (videoMgr != null && videoMgr.isAdReady()) {
                success = true;
                break;
            }
        }

        return success;
    }

    public void showVideoAd() {
        for (Integer providerId : _providers) {
            AbstractVideoAd videoMgr = _videoManagers.get(providerId);
            if (videoMgr != null && videoMgr.isAdReady()) {
                videoMgr.showVideoAd();
                break;
            }
        }
    }

    public void onPause() {
        for (Integer providerId : _providers) {
            AbstractVideoAd videoMgr = _videoManagers.get(providerId);
            // Lifecycle calls reach only providers still in the active list.
            if (videoMgr != null) {
                videoMgr.onPause();
            }
        }
    }

    public void onResume() {
        for (Integer providerId : _providers) {
            AbstractVideoAd videoMgr = _videoManagers.get(providerId);
            if (videoMgr != null) {
                videoMgr.onResume();
            }
        }
    }

    private static class VideoAdManagerHolder {
        public static final VideoAdManager INSTANCE = new VideoAdManager();
    }
}
