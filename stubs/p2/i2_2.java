// Stand-in for the Google Mobile Ads SDK's start-up callback (called p2.i2_2 by the app) that the
// settings manager hands its remote.
package p2;

public final class i2_2 {
	private final j2_2 manager;

	public i2_2(j2_2 manager) {
		this.manager = manager;
	}
}
