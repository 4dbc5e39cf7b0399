// Stand-in for the Google Mobile Ads SDK's ad request parcel (called x2.e_2 by the app).
package x2;

public final class e_2 {
	private final int a;

	public e_2(int version) {
		this.a = version;
	}
}
