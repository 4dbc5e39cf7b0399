// Stand-in for the Google Mobile Ads SDK's RequestConfiguration (called i2.p_2 by the app): its two
// settings, -1 while unset.
package i2;

public final class p_2 {
	public int a = -1;
	public int b = -1;
}
