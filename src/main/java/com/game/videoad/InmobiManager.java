/*
 * Adapts InMobi's incentivised interstitial to the shared video-ad interface as a singleton.
 * onCreate initializes InMobi with the app ID. Each preload then builds a fresh interstitial on
 * the UI thread, wires its listeners and starts loading, so isAdReady and showVideoAd act on
 * whatever ad the latest preload created. The _incentCompleted flag is written by the incentive
 * listener and read on dismissal, which decides whether closing the ad counts as a cancellation.
 */
package com.game.videoad;

import android.app.Activity;

import com.inmobi.commons.InMobi;
import com.inmobi.monetization.IMErrorCode;
import com.inmobi.monetization.IMIncentivisedListener;
import com.inmobi.monetization.IMInterstitial;
import com.inmobi.monetization.IMInterstitialListener;

import java.util.Map;

public class InmobiManager extends AbstractVideoAd {
	private IMInterstitial _rewardedAd;
	/**
	 * Set once the reward for the current ad has fired. Every preload resets it so that an earlier
	 * completion cannot hide the next cancellation.
	 */
	private boolean _incentCompleted;

	public static InmobiManager getInstance() {
		return InmobiManagerHolder.INSTANCE;
	}
	
	@Override
	public void onCreate(Activity activity, String appID, String secretKey, VideoAdCallback callBack) {
		super.onCreate(activity, appID, secretKey, callBack);
		
		InMobi.initialize( _activity, _appID ); 
	}
	
	@Override
	public void preload() {
		_activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// Each preload discards the previous interstitial instead of reloading it.
				_rewardedAd = new IMInterstitial(_activity, _appID);
				_incentCompleted = false;
				_rewardedAd.setIMInterstitialListener(new IMInterstitialListener() {

				   @Override
				   public void onDismissInterstitialScreen(IMInterstitial arg0) {
					   // If onIncentCompleted already reported completion, dismissal adds nothing;
					   // otherwise closing the screen early counts as a cancel.
					   if ( !_incentCompleted ) {
						   watchCancelled( );
					   }
					   System.err.println( "onDismissInterstitialScreen" );
				   }

				   @Override
				   public void onInterstitialFailed( IMInterstitial arg0,
				            IMErrorCode error) {
					   // Load failures are only logged and no callback fires, so isAdReady simply
					   // stays false.
					   System.err.println( "onInterstitialFailed" );
				   }

				   @Override
				   public void onInterstitialInteraction( IMInterstitial arg0, Map<String, String> arg1 ) {
					   System.err.println( "onInterstitialInteraction" );
				   }
				   
				   @Override
				   public void onInterstitialLoaded( IMInterstitial arg0 ) {
					   adLoaded( );
					   System.err.println( "onInterstitialLoaded" );
				   }
				   
				   @Override
				   public void onLeaveApplication( IMInterstitial arg0 ) {
					   System.err.println( "onLeaveApplication" );
				   }
				   
				   @Override
				   public void onShowInterstitialScreen( IMInterstitial arg0 ) {
					   System.err.println( "onShowInterstitialScreen" );
				   }

				});
				
				_rewardedAd.setIMIncentivisedListener(new IMIncentivisedListener(){
					
					@Override
					public void onIncentCompleted(IMInterstitial arg0, Map<Object, Object> arg1) {
						// The flag is set before watchComplete so that the dismissal that follows
						// does not also report a cancel.
						_incentCompleted = true;
						watchComplete();
						System.err.println( "onIncentCompleted" );
					}
				});
				_rewardedAd.loadInterstitial();
			}
		});
	}

	@Override
	public boolean isAdReady() {
		// The field is null until the first preload, and only the READY state counts, so an ad
		// that is still loading or has failed is never shown.
		return _rewardedAd != null
				&& _rewardedAd.getState() == IMInterstitial.State.READY;
	}

	@Override
	public void showVideoAd() {
		_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if ( isAdReady( ) ) {
					_rewardedAd.show();
				}
			}
		});
	}
	
	private static class InmobiManagerHolder {
		public static final InmobiManager INSTANCE = new InmobiManager();
	}
}
