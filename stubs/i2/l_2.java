// Stand-in for the Google Mobile Ads SDK's LoadAdError (called i2.l_2 by the app): why an ad did not load.
package i2;

public final class l_2 extends a_2 {
	public l_2(String message) {
		super(message);
	}
}
