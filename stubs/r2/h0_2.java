// Stand-in for the Google Mobile Ads SDK's logger (called r2.h0_2 by the app), through android.util.Log.
package r2;

import android.util.Log;

public final class h0_2 {
	private static final String TAG = "Ads";

	public static void e(String message) {
		Log.d(TAG, message);
	}

	public static void h(String message, Throwable error) {
		Log.w(TAG, message, error);
	}

	public static void k(String message, Throwable error) {
		Log.e(TAG, message, error);
	}

	public static void l(String message, Throwable error) {
		Log.w(TAG, message, error);
	}
}
