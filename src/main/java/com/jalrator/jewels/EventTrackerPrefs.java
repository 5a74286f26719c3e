/*
 * Saves and reads one referrer string in a private preferences file. Both accessors open the file
 * lazily and cache it in a shared static field, so the first call's context determines it.
 */
package com.jalrator.jewels;

import android.content.Context;
import android.content.SharedPreferences;

public class EventTrackerPrefs {
	private static SharedPreferences _eventTrackerPrefs = null;
	
	// ................... //
	// global prefs keys //
	// .................. //
	protected static final String DATA_FILE_NAME = "et_data";
	protected static final String DATA_REFERRER_STRING_KEY = "ref";
	
	
	private static void ensureInit (Context context) {
		if (_eventTrackerPrefs == null) {
			_eventTrackerPrefs = context.getSharedPreferences(EventTrackerPrefs.DATA_FILE_NAME, Context.MODE_PRIVATE);
		}
	}
	
	
	protected static synchronized void saveReferrerString (Context context, String ref) {
		ensureInit(context);
		
		SharedPreferences.Editor editor = _eventTrackerPrefs.edit();
		editor.putString(DATA_REFERRER_STRING_KEY, ref);
		// commit writes to disk before returning, blocking the caller until the save finishes.
		editor.commit();
	}
	
	
	public static synchronized String getReferrerString (Context context) {
		ensureInit(context);
		
		// Returns an empty string, never null, when no referrer was ever saved.
		return _eventTrackerPrefs.getString(DATA_REFERRER_STRING_KEY, "");
	}

	

}
