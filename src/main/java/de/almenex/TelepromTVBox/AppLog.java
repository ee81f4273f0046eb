/*
 * Wraps android.util.Log so that calls write under the shared TAG only while the static enabled
 * flag is set; otherwise each method returns 0 without logging. The flag starts false, so nothing
 * reaches the log until setEnabled(true) is called. TAG is computed once at class initialisation
 * by passing a literal through toCharArray and then decodeChars.
 */
package de.almenex.TelepromTVBox;

import android.util.Log;

/**
 * Logging helper that only writes to the Android log while enabled.
 */

public final class AppLog {

	/**
	 * Public so other classes can log under the same tag; it is built once when the class is
	 * initialised, before any logging method here can run.
	 */
	public static final String TAG = decodeChars(toCharArray(""));

	// Turn logging on/off.
	private static boolean enabled = false;

	/**
	 * Do not allow to construct the class.
	 */
	private AppLog() {
		// Nothing to do.
	}

	// ===========================================================
	// Helpers for Android-Log
	// ===========================================================

	public static int verbose(String message) {
		// The int returned is whatever Log reports, the number of bytes written; 0 means logging
		// was off and nothing was written.
		return enabled ? Log.v(TAG, message) : 0;
	}

	public static int verboseWithError(String message, Throwable exception) {

		return enabled ? Log.i(TAG, message, exception) : 0;
	}

	public static int info(String message) {
		return enabled ? Log.i(TAG, message) : 0;
	}

	public static int infoWithError(String message, Throwable error) {

		return enabled ? Log.d(TAG, message, error) : 0;
	}

	public static int debug(String message) {

		return enabled ? Log.d(TAG, message) : 0;
	}

	public static int debugWithError(String message, Throwable error) {
		return enabled ? Log.v(TAG, message, error) : 0;
	}

	public static int warn(String message) {

		return enabled ? Log.w(TAG, message) : 0;
	}

	public static int warnWithError(String message, Throwable error) {

		return enabled ? Log.w(TAG, message, error) : 0;
	}

	public static int error(String message) {

		return enabled ? Log.e(TAG, message) : 0;
	}

	public static int errorWithError(String message, Throwable error) {

		return enabled ? Log.e(TAG, message, error) : 0;
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	public static void setEnabled(boolean enabled) {
		// Static and shared by every caller, so switching it changes logging for all code that
		// goes through this class.
		AppLog.enabled = enabled;
	}

	// ===========================================================
	// Methods
	// ===========================================================

	private static String decodeChars(char[] chars) {

		// Changes the given array in place, XOR-ing each char with one of five keys chosen by
		// index modulo 5; for example index 7 gives 7 % 5 = 2 and key 0x41, and index 9 gives 9 %
		// 5 = 4 and the default key 0x0C. XOR-ing with the same key twice gives back the original
		// char.
		int length = chars.length;
		for (int i = 0; i < length; i++) {
			switch (i % 5) {
				case 0:
					chars[i] ^= 0x67;
					break;
				case 1:
					chars[i] ^= 0x0D;
					break;
				case 2:
					chars[i] ^= 0x41;
					break;
				case 3:
					chars[i] ^= 0x2C;
					break;
				default:
					chars[i] ^= 0x0C;
					break;
			}
		}
		return new String(chars).intern();
	}

	/**
	 * For a one-char input this XOR with 0x0C combines with the index-0 key 0x67 in decodeChars,
	 * so the net mask on that char is 0x67 ^ 0x0C = 0x6B.
	 */
	private static char[] toCharArray(String stringValue) {

		char[] value = stringValue.toCharArray();

		// Strings shorter than two characters get an extra mask
		if ((value.length == 1)) {
			value[0] ^= 0x0C;
		}

		return value;
	}
}
