/*
 * Connects the Vungle publisher SDK to the shared video-ad interface as a singleton. onCreate
 * initializes the SDK and registers a single event listener. Vungle loads ads itself, so preload
 * is empty and adLoaded fires whenever the SDK reports an ad becoming playable. The listener
 * remembers whether the last view was complete and turns that into watchComplete or watchCancelled
 * when the ad ends. onPause and onResume forward lifecycle events to the SDK.
 */
package com.game.videoad;

import android.app.Activity;
import android.util.Log;

import com.vungle.publisher.EventListener;
import com.vungle.publisher.VunglePub;

public class VungleManager extends AbstractVideoAd {
	final VunglePub vunglePub = VunglePub.getInstance();
	
	private VungleManager() {};
	public static VungleManager getInstance() {
		return VungleManagerHolder.INSTANCE;
	}
	
	@Override
	public void onCreate(Activity activity, String appID, String secretKey, VideoAdCallback callBack) {
		super.onCreate( activity, appID, secretKey, callBack );
		
		vunglePub.init( activity, appID );
		vunglePub.setEventListeners( vungleListener );
	}

	@Override
	public void showVideoAd() {
		_activity.runOnUiThread( new Runnable() {
			@Override
			public void run( ) {
				if ( isAdReady( ) ) {
					vunglePub.playAd( );
				}
			}
		});
	}

	@Override
	public void preload() {
		// nothing to do; readiness is reported through onAdPlayableChanged
	}

	@Override
	public boolean isAdReady() {
		return vunglePub.isAdPlayable();
	}
	
	@Override
	public void onPause() {
		vunglePub.onPause();
	}
	
	@Override
	public void onResume() {
		vunglePub.onResume();
	}
	
	private static class VungleManagerHolder {
		public static final VungleManager INSTANCE = new VungleManager( );
	}
	
	 /**
	  * As an instance field initializer, this runs during construction, so the listener already
	  * exists when onCreate registers it.
	  */
	 private final EventListener vungleListener = new EventListener() {
	        // Cleared in onAdStart and set from onVideoView, so onAdEnd judges only the ad that
	        // just played.
	        private boolean _completedView;

	        @Override
	        public void onVideoView( boolean isCompletedView, int watchedMillis, int videoDurationMillis ) {
	        	_completedView = isCompletedView;
	        	Log.d( "VungleVedio", "ad viewed ..." );
	        }

	        @Override
	        public void onAdStart() {
	        	Log.d( "VungleVedio", "ad start ..." );
	        	_completedView = false;
	        }

	        @Override
	        public void onAdUnavailable( String reason) {
	        	Log.d( "VungleVedio", "ad unavailable ..." );
	        	// Unavailability is reported as an error, which is separate from a user
	        	// cancellation.
	        	watchError( );
	        }

	        @Override
	        public void onAdEnd( boolean wasCallToActionClicked ) {
	        	// If onVideoView never arrives for this ad, the flag stays false from onAdStart
	        	// and the ad counts as cancelled.
	        	if ( _completedView ) {
	        		watchComplete( );
	        	} else {
	        		watchCancelled( );
	        	}
	        }

	        @Override
	        public void onAdPlayableChanged( boolean isAdPlayable ) {
	        	if ( isAdPlayable ) {
	        		adLoaded();
	        	}
	        }
	    };
}
