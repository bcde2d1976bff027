package com.landavik.jdriver.util;

import android.util.Log;

/**
 * The app's log, under the tag "jdriver".
 */
public class AppLogger {
	private static final String TAG = "jdriver";

	public static void e(String msg) {
		// String.valueOf turns a null message into the text "null".
		Log.e(TAG, String.valueOf(msg));
	}
}
