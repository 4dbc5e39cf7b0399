/*
 * Holds one activity's ad state: its banner view, close button and interstitial. The constructor
 * queues an InitializationListener on the shared j2_2 instance and starts initialization only on
 * the first call. dismissBanner removes the banner and close button, then shows the interstitial
 * only if InterstitialLoadCallback has already set interstitialLoaded. The preferences name it
 * uses is the one AdCloseCallback writes to.
 */
package app.ads;

import android.app.Activity;
import android.os.RemoteException;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.internal.ads.gl;
import com.google.android.gms.internal.ads.pf;
import com.google.android.gms.internal.ads.qe;
import com.google.android.gms.internal.ads.zj;
import com.google.android.gms.internal.ads.zr;

import i2.i_2;
import i2.p_2;

import kotlin.jvm.internal.Intrinsics;

import p2.h2_2;
import p2.i2_2;
import p2.j0_2;
import p2.j2_2;
import p2.r_2;
import p2.s_2;
import p2.u2_2;

import r2.h0_2;

public final class AdManager {
	public final String prefsName;
	/**
	 * AdOverlayController reads this as the interstitial unit id when it starts a load.
	 */
	public String adUnitId;
	public final String position;
	public boolean adPending;
	public final Activity activity;
	public final ConstraintLayout container;
	public s2.a_2 interstitialAd;
	/**
	 * Only InterstitialLoadCallback sets this, and only after it stores interstitialAd, so a true
	 * value means that field is filled.
	 */
	public boolean interstitialLoaded;
	public AdView adView;
	public Button closeButton;
	public boolean closeButtonAdded;

	public AdManager(Activity act, ConstraintLayout container) {
		Intrinsics.checkNotNullParameter(act, "act");
		this.activity = act;
		this.container = container;
		prefsName = "mosquitoRepeller";
		adUnitId = "ca-app-pub-0000000000000000/0000000000";
		position = "Bottom";

		// All fields are assigned above because the synchronized block below can return from the
		// constructor early.
		InitializationListener listener = new InitializationListener();

		j2_2 instance = j2_2.c();
		// Checking and setting c under lock a means only one caller passes on to initialization;
		// later callers only queue the listener or call b().
		synchronized (instance.a) {
			if (instance.c) {
				instance.b.add(listener);
				return;
			}
			if (instance.d) {
				instance.b();
				return;
			}
			instance.c = true;
			instance.b.add(listener);
		}
		synchronized (instance.e) {
			try {
				instance.a(act);
				instance.f.d2(new i2_2(instance));
				instance.f.J1(new gl());
				p_2 config = instance.g;
				// If both a and b are -1, X0 is skipped; a RemoteException from X0 is logged and
				// initialization goes on.
				if (config.a != -1 || config.b != -1) {
					try {
						instance.f.X0(new u2_2(config));
					} catch (RemoteException e) {
						h0_2.h("Unable to set request configuration parcel.", e);
					}
				}
			} catch (RemoteException e) {
				h0_2.k("MobileAdsSettingManager initialization failed", e);
			}
			qe.a(act);
			// Initialization runs on zr.a when the pf.a flag and qe.g9 are both true, on zr.b when
			// pf.b and qe.g9 are true, and otherwise synchronously on the calling thread.
			if ((Boolean) pf.a.k() && (Boolean) r_2.d.c.a(qe.g9)) {
				h0_2.e("Initializing on bg thread");
				zr.a.execute(new h2_2(instance, act, 0));
			} else if ((Boolean) pf.b.k() && (Boolean) r_2.d.c.a(qe.g9)) {
				zr.b.execute(new h2_2(instance, act, 1));
			} else {
				h0_2.e("Initializing on calling thread");
				instance.e(act);
			}
		}
	}

	/**
	 * The close button's listener is cleared before it is removed. If an interstitial has loaded,
	 * it calls b with the activity and registers an AdCloseCallback through r0. A null remote
	 * skips that step with no error, and a RemoteException is only logged.
	 */
	public static final void dismissBanner(AdManager manager, i_2 banner) {
		banner.a();
		manager.container.removeView(banner);
		Button closeButton = manager.closeButton;
		if (closeButton != null) closeButton.setOnClickListener(null);
		manager.container.removeView(manager.closeButton);
		if (manager.interstitialLoaded) {
			s2.a_2 interstitial;
			interstitial = manager.interstitialAd;
			// The throw never returns, so the else branch runs only when interstitialAd is
			// non-null.
			if (interstitial == null) Intrinsics.throwUninitializedPropertyAccessException("mInterstitialAd");
			else {
				interstitial.b(manager.activity);
				interstitial = manager.interstitialAd;
				if (interstitial == null) Intrinsics.throwUninitializedPropertyAccessException("mInterstitialAd");
				else {
					AdCloseCallback callback = new AdCloseCallback(manager);
					// This cast assumes the loaded interstitial is a zj; any other type throws
					// ClassCastException.
					zj adImpl = (zj) interstitial;
					try {
						j0_2 remote = adImpl.c;
						if (remote != null) remote.r0(new s_2(callback));
					} catch (RemoteException e) {
						h0_2.l("#007 Could not call remote method.", e);
					}
				}
			}
		}
	}

	/**
	 * Throws if adView is still null.
	 */
	public final i_2 getAdaptiveBannerView() {
		i_2 adaptiveBannerView = this.adView;
		if (adaptiveBannerView == null) Intrinsics.throwUninitializedPropertyAccessException("adView");
		return adaptiveBannerView;
	}

	/**
	 * Converts 20 dp to pixels; for example, density 2.75 gives 55.0, which rounds to 55. NaN is
	 * rejected because Math.round would turn it into 0.
	 */
	public static int closeButtonSize(Activity act) {
		float px = 20 * act.getResources().getDisplayMetrics().density;
		if (Float.isNaN(px)) throw new IllegalArgumentException("Cannot round NaN value.");
		return Math.round(px);
	}
}
