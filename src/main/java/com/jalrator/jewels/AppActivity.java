/*
 * Game activity that hosts the GL view, wires ad, billing, analytics, rating and social helpers in
 * onCreate, and forwards lifecycle callbacks and activity results to them. Billing comes from the
 * superclass, and finished purchases go on to native code by item id. Once onCreate sets
 * isFacebookAdin to false, onResume, onPause and onDestroy also drive AdBannerHelper. The system
 * bars are hidden again on create, on regaining focus and, on API 19, one second after they
 * reappear.
 */
package com.jalrator.jewels;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.facebook.ads.AdView;
import com.game.admob.AdBannerHelper;
import com.game.featured.FeaturedHelper;
import com.game.featured.Interstitial;
import com.game.framework.billing.PurchaseHelper;
import com.game.framework.billing.PurchaseOfflineActivity;
import com.game.framework.facebook.FacebookHelper;
import com.game.rate.RateHelper;
import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyConnectNotifier;
import com.umeng.mobclickcpp.MobClickCppHelper;

import java.util.Hashtable;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class AppActivity extends PurchaseOfflineActivity {
	/**
	 * Set in onCreate; the static hideAd dereferences it, so it must not be called before
	 * onCreate.
	 */
	private static Activity _activity;
	

	public static native void nativeBuyItemFinished(String itemIdentifier);
	public static native void nativeShowAdBanner();
	private static AdView adView;
	private static final String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
	/**
	 * Passed to the billing superclass; onActivityResult uses it to tell purchase results from the
	 * rest.
	 */
	private static final int RC_REQUEST = 10001;
	public String ad_id = "YOUR_ADMOB_BANNER_AD_UNIT_ID";
	public String interstitial_id ="YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID";
	
//	Ad configuration 
	boolean isFacebookAdin = true;
	public String placement_id = "";
	
	
	public AppActivity(){
	    super(base64EncodedPublicKey, RC_REQUEST);
	}
	

	@Override 
    protected void onActivityResult(int requestCode,int resultCode,Intent data) { 
        // Results carrying the billing code go only to the superclass; every other code goes to
        // the Facebook helper and never reaches the superclass.
        if(requestCode == RC_REQUEST){
        	super.onActivityResult(requestCode, resultCode, data);
        }else{
            FacebookHelper.getInstance().onActivityResult(requestCode, resultCode, data);
        }
     } 

	@Override
	protected void onSaveInstanceState(Bundle outstate){
	    super.onSaveInstanceState(outstate);
	    
	    FacebookHelper.getInstance().onSaveInstanceState(outstate);
	}
	
	@Override
	protected void buyItemFinished(String itemId, String orderId,
			String developerPayload) {
		// Only the item id crosses into native code; the order id and developer payload are
		// dropped here.
		nativeBuyItemFinished(itemId);
	}
	
	
    @Override
    public Cocos2dxGLSurfaceView onCreateView(){
    	Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
    	// RGB565 colour buffer with 16-bit depth and 8-bit stencil
    	glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        return glSurfaceView;
    }
    
    /**
     * setSystemUiVisibility replaces the whole flag set, so on API 19 and up the second call
     * overrides low-profile with the immersive full-screen flags.
     */
    @SuppressLint("NewApi")
	private void hideSystemUI() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            getGLSurfaceView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getGLSurfaceView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE  |
        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION  | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |  View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            // A view holds a single such listener, so each call replaces the previous one instead
            // of stacking them.
            getGLSurfaceView().setOnSystemUiVisibilityChangeListener
                (new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    // True only when neither the sticky-immersive bit nor the hide-navigation bit
                    // is still set, that is, the bars have come back.
                    if ( (visibility & (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)) == 0 )
                    {
                        // Re-hide a second later instead of right away on the main thread.
                        hideSystemUiHandler.removeCallbacks(hideSystemUiCallback);
                        hideSystemUiHandler.postDelayed(hideSystemUiCallback, 1000);
                    }
                }
            }
        );
        }
    }

    /**
     * Created during construction on the main thread, so the delayed re-hide also runs there.
     */
    Handler hideSystemUiHandler = new Handler();
    private final Runnable hideSystemUiCallback = new Runnable() {
        @Override
        public void run() {
        	hideSystemUI();
        }
    };
    
    @Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
        // Reapplies the flags whenever the window regains focus, for example after a dialog
        // closes.
        if (hasFocus) {
        	hideSystemUI();
        }
	}
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		
		_activity = this;
		Interstitial.init(this,interstitial_id);
		Interstitial.addAd("inmobi", getResources().getString(R.string.inmobi_app_id));
		Interstitial.addAd("mm", "YOUR_MM_APP_ID");
		Interstitial.addAd("applovin", "");
		PurchaseHelper.init(this);
		MobClickCppHelper.init(this);
		
		// referrer - event
		ReferrerHelper.init(this);
		// rate - event
		RateHelper.init(this);
		//add support facebook
		FacebookHelper.getInstance().init(this);
		FacebookHelper.getInstance().onCreate(savedInstanceState);
		// onCreate runs on the UI thread, so runOnUiThread inside AdBannerHelper runs at once and
		// the banner exists before nativeShowAdBanner below.
		AdBannerHelper.init(_activity, ad_id);
		
		
		// From here on, the lifecycle overrides forward to AdBannerHelper.
		isFacebookAdin = false;
		nativeShowAdBanner();
		
		// Catching Throwable means any failure while connecting, errors included, is printed and
		// onCreate still goes on to hide the system UI.
		try
		{
			Hashtable<String, String> connectFlags = new Hashtable<String, String>();
			connectFlags.put("enable_logging", "false");
			TapjoyConnect.requestTapjoyConnect(this.getApplicationContext(), "YOUR_TAPJOY_APP_ID", "YOUR_TAPJOY_SECRET_KEY", connectFlags, new TapjoyConnectNotifier()
			{
	        	
	        	@Override
	        	public void connectSuccess() {
	        	}

	        	@Override
	        	public void connectFail() {
	        	}
			});
		}
		catch (Throwable t)
		{
			t.printStackTrace();		
		}
		hideSystemUI();
	}
	
	public static void hideAd(){
		// Only acts when adView is non-null, and the visibility change is run on the UI thread.
		_activity.runOnUiThread(new Runnable() {
			
	        @Override
	        public void run() {
            	if(adView!=null){
            		adView.setVisibility(View.INVISIBLE);
            	}
	        }
	        });
	
	}
	
	@Override
	protected void onResume() {
	    super.onResume();

	    if(!isFacebookAdin){
	    	AdBannerHelper.onResume();
	    }
	    FacebookHelper.getInstance().onResume();
	}

	@Override
	protected void onPause() {
	    
	    // Helpers are paused before super.onPause, the reverse of onResume, where super runs
	    // first.
	    if(!isFacebookAdin){
	    	AdBannerHelper.onPause();
	    }
	    FacebookHelper.getInstance().onPause();
	    super.onPause();
	}
	
	@Override
	protected void onDestroy() {
	    // Both banner kinds and the Facebook helper are released before super.onDestroy.
	    if(adView != null){
	    	adView.destroy();
	    }

	    if(!isFacebookAdin){
	    	AdBannerHelper.onDestroy();
	    }
	    FacebookHelper.getInstance().onDestroy();
	    super.onDestroy();
	}
	@Override
	protected void queryInventoryStarted() {
		
	}
	@Override
	protected void queryInventoryFinished(boolean success) {
		
	}
	@Override
	protected void logPurchase(String itemId, String orderId) {
		
	}
	
	
	@Override
	protected void onStart()
	{
		super.onStart();
		// Runs on every start, not only the first, together with the crash-dump check.
		FeaturedHelper.getInstance().retrieveFeaturedInfo(this, R.drawable.self);
	    CrashDumpUploader.getInstance().checkAndUpload(getApplicationContext());
	}
	@Override
	protected void onStop()
	{
		super.onStop();
		FacebookHelper.getInstance().onStop();
	}
	
}
