/*
 * Answers the Mobile Ads SDK's initialization callback by logging one info line, and does nothing
 * else.
 */
package app.ads;

import android.util.Log;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class InitializationListener implements OnInitializationCompleteListener {
	@Override
	public final void onInitializationComplete() {
		Log.i("Google Ads", "Mobile Ads SDK initialized");
	}
}
