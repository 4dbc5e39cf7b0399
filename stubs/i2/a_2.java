// Stand-in for the Google Mobile Ads SDK's AdError (called i2.a_2 by the app): an ad error with its message.
package i2;

public class a_2 {
	/** The error's message. */
	public final String b;

	public a_2(String message) {
		this.b = message;
	}
}
