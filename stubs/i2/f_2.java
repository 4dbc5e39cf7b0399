// Stand-in for the Google Mobile Ads SDK's ad request (called i2.f_2 by the app), built from its parcel.
package i2;

public class f_2 {
	private final x2.e_2 a;

	public f_2(x2.e_2 request) {
		this.a = request;
	}
}
