// Stand-in for the Google Mobile Ads SDK's InterstitialAd (called s2.a_2 by the app): a full-screen
// ad. The stand-in loads nothing from anywhere; a load with an empty ad unit id fails.
package s2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.internal.ads.zj;

public abstract class a_2 {
	/** Loads an interstitial and hands it (or the error) to the callback after the current main-thread message. */
	public static void a(Activity activity, String adUnitId, i2.f_2 request, b_2 callback) {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (adUnitId.isEmpty()) callback.d(new i2.l_2("Invalid request: the ad unit id is empty."));
			else callback.e(new zj());
		});
	}

	/** Shows the interstitial over the activity. */
	public abstract void b(Activity activity);
}
