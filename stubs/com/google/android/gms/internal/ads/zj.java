// Stand-in for the Google Mobile Ads SDK's interstitial implementation (com.google.android.gms.internal.ads.zj).
// It has no ad screen: b() only records that it is showing, and dismiss() is how a test tells it that
// the person closed it.
package com.google.android.gms.internal.ads;

import android.app.Activity;

import p2.j0_2;
import p2.s_2;

public final class zj extends s2.a_2 {
	/** Takes the full-screen content callback. */
	public final j0_2 c = callback -> this.callback = callback;
	private s_2 callback;
	private boolean showing;

	@Override
	public void b(Activity activity) {
		showing = true;
	}

	/** The showing interstitial was dismissed: tells the registered callback. */
	public void dismiss() {
		if (!showing) return;
		showing = false;
		if (callback != null) callback.a.U();
	}
}
