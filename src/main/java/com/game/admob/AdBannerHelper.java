/*
 * Keeps a single banner ad view in static fields and lays it over the activity's content. init
 * stores the activity and ad unit id, then posts initAdview to the UI thread. That method adds a
 * full-screen RelativeLayout overlay holding a banner that starts loading an ad but stays GONE.
 * showAd moves the banner by a position name and makes it visible, hideAd hides it, and the three
 * lifecycle methods forward to the view. _adView stays null until the posted runnable runs and
 * again after onDestroy, and showAd does nothing while it is null.
 */
package com.game.admob;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdBannerHelper{
	/**
	 * Each constant carries the lowercase string that showAd compares against, and toString
	 * returns that string.
	 */
	enum AdBannerLayout {
		TOP("top"),
		BOTTOM("bottom"),
		LEFT("left"),
		RIGHT("right"),
		TOP_LEFT("top_left"),
		TOP_RIGHT("top_right"),
		BOTTOM_LEFT("bottom_left"),
		BOTTOM_RIGHT("bottom_right");
		private String _type;
		private AdBannerLayout(String type){
			_type = type;
		}
		public String toString(){
			return _type;
		}
	}
	
	/**
	 * Shared by every static method; written only on the UI thread by initAdview and cleared by
	 * onDestroy.
	 */
	private static AdView _adView = null;
	private static Activity _activity;
	private static String ad_unit_id = "";
	/**
	 * context must be an Activity or the cast throws ClassCastException. A repeat call while a
	 * banner exists only replaces the stored activity and id, because initAdview skips creation.
	 */
	public static void init(Context context, String id) {
		_activity = (Activity) context;
		ad_unit_id = id;
		initAdview();
	}
	
	/**
	 * type must not be null, since type.equals would throw inside the UI-thread runnable.
	 */
	public static void showAd(final String type){
		if(_adView != null){
			_activity.runOnUiThread(new Runnable() {

		        @Override
		        public void run() {
		        	RelativeLayout.LayoutParams paramsad =
				            new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
					if(type.equals(AdBannerLayout.TOP.toString())){
						paramsad.addRule(RelativeLayout.ALIGN_PARENT_TOP);
						paramsad.addRule(RelativeLayout.CENTER_HORIZONTAL);
					}else if(type.equals(AdBannerLayout.LEFT.toString())){
						paramsad.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
						paramsad.addRule(RelativeLayout.CENTER_VERTICAL);
					}else if(type.equals(AdBannerLayout.RIGHT.toString())){
						paramsad.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
						paramsad.addRule(RelativeLayout.CENTER_VERTICAL);
					}else if(type.equals(AdBannerLayout.TOP_LEFT.toString())){
						paramsad.addRule(RelativeLayout.ALIGN_PARENT_TOP);
						paramsad.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					}else if(type.equals(AdBannerLayout.TOP_RIGHT.toString())){
						paramsad.addRule(RelativeLayout.ALIGN_PARENT_TOP);
						paramsad.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					}else if(type.equals(AdBannerLayout.BOTTOM_LEFT.toString())){
						paramsad.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
						paramsad.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					}else if(type.equals(AdBannerLayout.BOTTOM_RIGHT.toString())){
						paramsad.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
						paramsad.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					}else{
						// Any unmatched name lands here, including "bottom", because BOTTOM has no
						// branch of its own; "bottom" and "xyz" both give bottom-centre.
						paramsad.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
						paramsad.addRule(RelativeLayout.CENTER_HORIZONTAL);
					}
					// Fresh params replace all of the default bottom-centre rules set in
					// initAdview, so no earlier position rule carries over.
					_adView.setLayoutParams(paramsad);
		        	_adView.setVisibility(View.VISIBLE);
		        }
	    	});
		}
	}
	
	public static void hideAd(){
		if(_activity != null){
			_activity.runOnUiThread(new Runnable() {
			 
		        @Override
		        public void run() {
		        	// Checked inside the runnable because the view can be created or destroyed
		        	// between posting and running.
		        	if(_adView != null) _adView.setVisibility(View.GONE);
		        }
		    });
		}
	}
	
	public static void onResume(){
		if(_adView != null) _adView.resume();
	}
	
	public static void onPause(){
		if(_adView != null) _adView.pause();
	}
	
	public static void onDestroy(){
		
		if(_adView != null) _adView.destroy();
		// Only the reference is cleared; the overlay layout stays in the activity's content, and a
		// later init adds a second overlay.
		_adView = null;
	}
	
	/**
	 * The overlay is attached before the banner is added to it; the ad request starts at once, so
	 * loading goes on while the banner is hidden.
	 */
	private static void initAdview(){

		if(_adView == null){
		
			_activity.runOnUiThread(new Runnable() {
		 
		        @Override
		        public void run() {
		        	RelativeLayout layout = new RelativeLayout(_activity);
		        	RelativeLayout.LayoutParams params =
		                    new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);

		        	_activity.addContentView(layout, params);
			    	_adView = new AdView(_activity);
			    	_adView.setAdUnitId(ad_unit_id);
			    	_adView.setAdSize(AdSize.BANNER);
			    	
			        RelativeLayout.LayoutParams paramsad =
			            new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
			        paramsad.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			        paramsad.addRule(RelativeLayout.CENTER_HORIZONTAL);
			    	
			        AdRequest adRequest = new AdRequest.Builder().build();
			    	_adView.loadAd(adRequest);
			    	_adView.setBackgroundColor(Color.BLACK);
		        	layout.addView(_adView, paramsad);
		        	// The later transparent colour replaces the black one set before the view was
		        	// added.
		        	_adView.setBackgroundColor(Color.TRANSPARENT);
		            _adView.setVisibility(View.GONE);
		        }
		      });
		}
	}
}
