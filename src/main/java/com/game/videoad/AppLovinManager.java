/*
 * Wraps AppLovin's incentivized interstitial behind the shared video-ad interface as a lazily
 * created singleton. onCreate must run first because it initializes the SDK and creates the
 * interstitial that preload, isAdReady and showVideoAd all use. Before that, isAdReady returns
 * false. preload and showVideoAd post their SDK calls to the activity's UI thread. A successful
 * load is passed on through adLoaded, and each reward outcome ends in either watchComplete or
 * watchCancelled.
 */
package com.game.videoad;

import android.app.Activity;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.Map;

public class AppLovinManager extends AbstractVideoAd {
	private AppLovinIncentivizedInterstitial _myIncentInter;
	
	/**
	 * Holder-class idiom: the instance is built on the first call, and class initialization
	 * guarantees it is created only once.
	 */
	public static AppLovinManager getInstance() {
		return AppLovinManagerHolder.INSTANCE;
	}
	
	@Override
	public void onCreate( Activity activity, String appID, String secretKey, VideoAdCallback callBack )	{
		super.onCreate(activity, appID, secretKey, callBack);
		
		AppLovinSdk.initializeSdk( activity );		
		// Each onCreate call creates a new interstitial and replaces any earlier one.
		_myIncentInter = AppLovinIncentivizedInterstitial.create( _activity );
	}
	
	@Override
	public boolean isAdReady( )	{
		// The null check covers calls made before onCreate has run.
		return _myIncentInter != null && _myIncentInter.isAdReadyToDisplay( );
	}

	@Override
	public void showVideoAd( ) {
		_activity.runOnUiThread( new Runnable( ) {
			@Override
			public void run( ) {
				// Readiness is checked again on the UI thread, so a show request with no ad loaded
				// does nothing and fires no callback.
				if( isAdReady( ) ) {
					_myIncentInter.show( _activity, new AppLovinAdRewardListener( ) {
						
						@Override
						public void validationRequestFailed(AppLovinAd arg0, int errCode) {
							// The error code only selects the logged message; every validation
							// failure is reported as a cancellation.
							if ( errCode == -500 ) {
								System.err.println( "server time out" );
							}
							else if ( errCode == -600 ) {
								System.err.println( "user close video" );
							}
							else {
								System.err.println( "wait abit" );
							}
							
							watchCancelled( );
						}
						
						@Override
						public void userRewardVerified(AppLovinAd arg0, Map arg1) {
							System.err.println( "user reward verified" );
							// Only a verified reward counts as a completed watch; rejection,
							// over-quota and declining all cancel.
							watchComplete();
						}
						
						@Override
						public void userRewardRejected(AppLovinAd arg0, Map arg1) {
							System.err.println( "user rejected" );
							watchCancelled( );
						}
						
						@Override
						public void userOverQuota(AppLovinAd arg0, Map arg1) {
							System.err.println( "user over quota" );
							watchCancelled( );
						}
						
						@Override
						public void userDeclinedToViewAd(AppLovinAd arg0) {
							System.err.println( "user decline to view ad" );
							watchCancelled( );
						}
					} );
				}
			}
		} );
	}

	@Override
	public void preload() {
		_activity
		.runOnUiThread(new Runnable() {
			public void run() {
				if ( _myIncentInter != null ) {
					_myIncentInter
							.preload(new AppLovinAdLoadListener() {
										@Override
										public void adReceived(
												AppLovinAd arg0) {
											System.err.println( "ad received" );
											adLoaded( );
										}

										@Override
										public void failedToReceiveAd(
												int error) {
											// A failed load is only logged and adLoaded is not
											// called, so callers see the failure only as isAdReady
											// staying false.
											System.err.println( "fail to receive ad errorcode = " + error );
										}
									});
				}
			}
		});
	}
	
	/**
	 * The private constructor forces all access through getInstance.
	 */
	private AppLovinManager( ) {
	};
	private static class AppLovinManagerHolder {
		public static final AppLovinManager INSTANCE = new AppLovinManager();
	}
}
