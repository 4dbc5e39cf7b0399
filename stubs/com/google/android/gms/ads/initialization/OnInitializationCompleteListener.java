// Stand-in for the Google Mobile Ads SDK's OnInitializationCompleteListener: told once the SDK has
// started. The stand-in hands it no adapter status.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
	void onInitializationComplete();
}
