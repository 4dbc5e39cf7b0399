/*
 * Drives an AdManager's overlay: a() dismisses the banner and clears the close button's listener.
 * d() shows the button, starts an interstitial load when loadAd is set, with the result going to
 * InterstitialLoadCallback, and then attaches a CloseClickListener.
 */
package app.ads;

import android.view.View;

import app.mosquito.ui.CloseClickListener;

import i2.f_2;

import kotlin.jvm.internal.Intrinsics;

public final class AdOverlayController extends i2.c_2 {
	public final AdManager presenter;
	public final boolean loadAd;

	public AdOverlayController(AdManager presenter, boolean loadAd) {
		this.presenter = presenter;
		this.loadAd = loadAd;
	}

	@Override
	public final void a() {
		final AdManager presenter = this.presenter;
		AdManager.dismissBanner(presenter, presenter.getAdaptiveBannerView());
		View button = presenter.closeButton;
		if (button != null) button.setOnClickListener(null);
	}

	@Override
	public final void d() {
		final AdManager presenter = this.presenter;
		View button = presenter.closeButton;
		if (button != null) button.setVisibility(View.VISIBLE);

		// With loadAd false no load starts, so dismissBanner shows an interstitial only if one
		// loaded earlier.
		if (loadAd) {
			final String adInterstitialId = presenter.adUnitId;

			Intrinsics.checkNotNullParameter(adInterstitialId, "adInterstitialId");

			x2.e_2 request = new x2.e_2(14);
			f_2 adRequest = new f_2(request);
			InterstitialLoadCallback callback = new InterstitialLoadCallback(presenter);
			s2.a_2.a(presenter.activity, adInterstitialId, adRequest, callback);
		}

		button = presenter.closeButton;
		// The listener is attached last, after any load request has been issued.
		if (button != null) button.setOnClickListener(new CloseClickListener(4, presenter));
	}
}
