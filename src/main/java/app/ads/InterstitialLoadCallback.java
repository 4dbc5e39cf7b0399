/*
 * On success it stores the interstitial in the owning AdManager and sets interstitialLoaded, so
 * dismissBanner will show it; on failure it only logs the error's b text.
 */
package app.ads;

import android.util.Log;

import i2.l_2;

public final class InterstitialLoadCallback extends s2.b_2 {
	public final AdManager owner;

	public InterstitialLoadCallback(AdManager owner) {
		this.owner = owner;
	}

	@Override
	public final void d(l_2 adError) {
		Log.i("Google Ads", adError.b);
	}

	@Override
	public final void e(Object interstitialAd) {
		s2.a_2 mInterstitialAd = (s2.a_2) interstitialAd;
		AdManager manager = this.owner;
		manager.interstitialAd = mInterstitialAd;
		manager.interstitialLoaded = true;
	}
}
