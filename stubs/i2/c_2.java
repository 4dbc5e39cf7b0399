// Stand-in for the Google Mobile Ads SDK's AdListener (called i2.c_2 by the app): what a banner tells its owner.
package i2;

public abstract class c_2 {
	/** The ad was closed. */
	public void a() {
	}

	/** The ad loaded. */
	public void d() {
	}
}
