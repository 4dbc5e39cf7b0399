// Stand-in for the Google Mobile Ads SDK's holder (called p2.r_2 by the app) of the flag reader c,
// reached through its one instance d.
package p2;

import com.google.android.gms.internal.ads.pf;

public final class r_2 {
	public static final r_2 d = new r_2();

	public final Flags c = new Flags();

	public static final class Flags {
		/** The flag's value. */
		public Object a(pf flag) {
			return flag.k();
		}
	}
}
