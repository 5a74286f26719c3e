/*
 * Adapts the Tapjoy SDK to AbstractVideoAd as one shared instance. onCreate starts an asynchronous
 * connect whose notifier sets the connected flag. preload then builds and sends a preloading
 * Tapjoy event on the UI thread, and that event's callbacks report readiness and dismissal through
 * the base helpers. isAdReady and most passthroughs check the connected flag, so nothing plays or
 * is forwarded until the connect success callback has fired.
 */
package com.game.videoad;

import android.app.Activity;

import com.tapjoy.TJError;
import com.tapjoy.TJEvent;
import com.tapjoy.TJEventCallback;
import com.tapjoy.TJEventRequest;
import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyConnectNotifier;

import java.util.Hashtable;

public class TapjoyHelper extends AbstractVideoAd {
	private boolean _tapjoyConnected;
	private TJEvent _directPlayEvent;
	private String _eventName = "";
	private String _eventValue = null;
	
	public static TapjoyHelper getInstance() {
		return TapjoyHelperHolder.INSTANCE;
	}

	/**
	 * These values are read only when preload builds the event, so call this first; a later change
	 * affects only the next preload.
	 */
	public void setEvent( String eventName, String eventValue ) {
		_eventName = eventName;
		_eventValue = eventValue;
	}
	
	@Override
	public void onCreate( Activity activity, String appID, String secretKey, VideoAdCallback callBack )	{
		super.onCreate(activity, appID, secretKey, callBack);
		
		// Reset before the request so a repeated onCreate reports not connected until the new
		// request succeeds.
		_tapjoyConnected = false;
		
		try {
			Hashtable<String, String> connectFlags = new Hashtable<String, String>();

			// disable Tapjoy ID generation
			connectFlags.put( "disable_persistent_ids", "true" );
			connectFlags.put( "enable_logging", "true");

			TapjoyConnect.requestTapjoyConnect( activity.getApplicationContext( ),
					_appID, _secretKey, connectFlags, 
					new TapjoyConnectNotifier() {		
						
		            	@Override  
		            	public void connectSuccess() {
		            		_tapjoyConnected = true;
		            		System.err.println( "connect success" );
		            	} 

		            	@Override
		            	public void connectFail() {
		            		_tapjoyConnected = false;
		            		System.err.println( "connect fail" );
		            	}
		            	
		            });

		} catch (Exception e) {
			// A failure to start the request is only printed, and the flag stays false.
			e.printStackTrace();
		}
	}

	@Override
	public void preload() {
		_activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// Each preload replaces any earlier event, so isAdReady and showVideoAd follow the
				// newest one.
				_directPlayEvent = new TJEvent(_activity, _eventName, _eventValue, new TJEventCallback() {
					
					@Override
					public void sendEventFail(TJEvent event, TJError error) {
						System.err.println( "send even fail" );
					}
					
					@Override
					public void sendEventCompleted(TJEvent event, boolean contentUnavailable) {
						System.err.println( "send event complete" );
					}
					
					@Override
					public void didRequestAction(TJEvent event, TJEventRequest actionRequest) {
						System.err.println( "did request action" );
					}
					
					@Override
					public void contentIsReady(TJEvent event, int numItems) {
						adLoaded( );
						System.err.println( "content ready" );
					}
					
					@Override
					public void contentDidShow(TJEvent event) {
						System.err.println( "content did show" );
					}
					
					@Override
					public void contentDidDisappear(TJEvent event) {
						// Closing the content is reported to the callback as a completed watch.
						watchComplete( );
						System.err.println( "content did disappear" );
					}
				});
				
				// Preloading is enabled before send so content can become ready without being
				// shown.
				_directPlayEvent.enablePreload(true);
				_directPlayEvent.send();
			}
		});
	}
	
	public boolean isConnected() {
		return _tapjoyConnected;
	}
	
	@Override
	public boolean isAdReady( ) {
		// The null check covers the time before preload has created an event.
		return _tapjoyConnected 
				&& _directPlayEvent != null
				&& _directPlayEvent.isContentAvailable()
				&& _directPlayEvent.isContentReady();
	}
	
	@Override
	public void showVideoAd( ) {
		_activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// Readiness is checked again on the UI thread because it can change between
				// posting and running.
				if ( isAdReady( ) ) {
					_directPlayEvent.showContent();	
				}
			}
		});
	}
	
	@Override
	public void onResume( ) {
		if (_tapjoyConnected) {
			TapjoyConnect.getTapjoyConnectInstance().appResume();
		}
	}
	
	@Override
	public void onPause( ) {
		if (_tapjoyConnected) {
			TapjoyConnect.getTapjoyConnectInstance().appPause();
		}
	}
	
	public void showOfferWall( ) {
		if (_tapjoyConnected) {
			_activity.runOnUiThread(new Runnable(){
				public void run() {
					TapjoyConnect.getTapjoyConnectInstance().showOffers();
				}
			});
		}
	}
	
	public void setUserID(String uid) {
		if (_tapjoyConnected)
			TapjoyConnect.getTapjoyConnectInstance().setUserID(uid);
	}
	
	public boolean isTapjoyConnected( ) {
		return _tapjoyConnected;
	}
	
	/**
	 * The holder class creates the instance on the first getInstance call, and class
	 * initialization makes that creation thread safe.
	 */
	private static class TapjoyHelperHolder {
		public static final TapjoyHelper INSTANCE = new TapjoyHelper();
	}
}
