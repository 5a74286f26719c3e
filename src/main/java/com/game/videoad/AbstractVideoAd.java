/*
 * Base for a video ad provider: onCreate stores the activity, credentials and callback that
 * subclasses use, and the protected helpers pass load and watch results to that callback, each
 * outcome as a VideoConstants watch state.
 */
package com.game.videoad;

import android.app.Activity;

public abstract class AbstractVideoAd {
	
	protected Activity _activity;
	protected VideoAdCallback _callBack;
	protected String _appID;
	protected String _secretKey;
	
	public abstract boolean isAdReady( );
	public abstract void preload( );
	public abstract void showVideoAd( );
	
	public void onPause() {}
	public void onResume() {}
	
	/**
	 * This must run before any helper below, since each of them calls the stored callback.
	 */
	public void onCreate(Activity activity, String appID, String secretKey, VideoAdCallback callBack) {
		_activity = activity;
		_callBack = callBack;
		_appID = appID;
		_secretKey = secretKey;
	}
	
	protected void adLoaded() {
		_callBack.adLoaded();
	}
	
	protected void watchComplete() {
		_callBack.watchComplete(VideoConstants.WATCH_STATE_COMPLETE);
	}
	
	protected void watchError() {
		_callBack.watchComplete(VideoConstants.WATCH_STATE_ERROR);
	}
	
	protected void watchCancelled() {
		_callBack.watchComplete(VideoConstants.WATCH_STATE_CANCELLED);
	}
}
