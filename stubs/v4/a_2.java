// Stand-in for the Google Mobile Ads SDK's FullScreenContentCallback (called v4.a_2 by the app):
// the callback a full-screen ad tells when it is dismissed, fails to show, or is shown.
package v4;

public abstract class a_2 {
	/** The full-screen ad was dismissed. */
	public void U() {
	}

	/** The full-screen ad failed to show. */
	public void V(i2.a_2 adError) {
	}

	/** The full-screen ad was shown. */
	public void W() {
	}
}
