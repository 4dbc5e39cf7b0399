// Stand-in for the Google Mobile Ads SDK's InterstitialAdLoadCallback (called s2.b_2 by the app):
// told whether an interstitial loaded.
package s2;

public abstract class b_2 {
	/** The interstitial did not load. */
	public void d(i2.l_2 adError) {
	}

	/** The interstitial loaded: the ad is an s2.a_2. */
	public void e(Object interstitialAd) {
	}
}
