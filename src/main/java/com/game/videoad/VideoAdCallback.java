/*
 * Receives ad-loaded notices and the watch state when viewing ends.
 */
package com.game.videoad;

public interface VideoAdCallback {
	void watchComplete( int state );
	void adLoaded( );
}
