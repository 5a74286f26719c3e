/*
 * Watch-state codes passed to VideoAdCallback.watchComplete, and integer ids for the supported ad
 * providers.
 */
package com.game.videoad;

public class VideoConstants {
	public static final int WATCH_STATE_COMPLETE 	= 0;
	public static final int WATCH_STATE_CANCELLED 	= 1;
	public static final int WATCH_STATE_ERROR 		= 2;
	
	public static final int VIDEOAD_PROVIDER_TAPJOY = 0x01;
	public static final int VIDEOAD_PROVIDER_APPLOVIN = 0x02;
	public static final int VIDEOAD_PROVIDER_INMOBI = 0x03;
	public static final int VIDEOAD_PROVIDER_VUNGLE = 0x04;
}
