// Stand-in for the Google Mobile Ads SDK's AdSize: a banner's width and height in dp.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
	/** The height the stand-in gives an adaptive banner, in dp. */
	private static final int ADAPTIVE_HEIGHT = 50;

	final int width;
	final int height;

	private AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	/** An anchored adaptive banner size of the given width (dp) for the current orientation. */
	public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
		// The height is fixed at 50 dp here, whereas the SDK works the adaptive height out from
		// the device's screen.
		return new AdSize(width, ADAPTIVE_HEIGHT);
	}
}
