// Stand-in for the Google Mobile Ads SDK's flag list (com.google.android.gms.internal.ads.qe). g9 says
// whether start-up may run on a background thread: in the stand-in it may not.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class qe {
	public static final pf g9 = new pf(Boolean.FALSE);

	/** Readies the flags for the context. The stand-in's flags keep their defaults: nothing to read. */
	public static void a(Context context) {
	}
}
