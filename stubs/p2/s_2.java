// Stand-in for the Google Mobile Ads SDK's wrapper (called p2.s_2 by the app) that carries a
// full-screen content callback to the remote interstitial.
package p2;

public final class s_2 {
	/** The wrapped callback. */
	public final v4.a_2 a;

	public s_2(v4.a_2 callback) {
		this.a = callback;
	}
}
