/*
 * Static wrappers over android.util.Log; String.valueOf logs a null message as the text null.
 */
package ir.ellarix.util;

import android.util.Log;

/**
 * Logging helper: everything goes to android.util.Log, under the fixed tag unless one is given.
 */
public class Logg {
	public static final String TAG = "Ellarix";

	public static void i(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}

	public static void i(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void printStackTrace(Throwable t) {
		Log.e(TAG, String.valueOf(t), t);
	}
}
