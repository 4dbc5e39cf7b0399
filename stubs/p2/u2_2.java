// Stand-in for the Google Mobile Ads SDK's request configuration parcel (called p2.u2_2 by the app).
package p2;

import i2.p_2;

public final class u2_2 {
	private final p_2 configuration;

	public u2_2(p_2 configuration) {
		this.configuration = configuration;
	}
}
