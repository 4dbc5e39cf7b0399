// Stand-in for the Google Mobile Ads SDK's flag (com.google.android.gms.internal.ads.pf). a and b say
// whether start-up runs on a background thread: in the stand-in it does not.
package com.google.android.gms.internal.ads;

public final class pf {
	public static final pf a = new pf(Boolean.FALSE);
	public static final pf b = new pf(Boolean.FALSE);

	private final Object value;

	pf(Object value) {
		this.value = value;
	}

	/** The flag's value. */
	public Object k() {
		return value;
	}
}
