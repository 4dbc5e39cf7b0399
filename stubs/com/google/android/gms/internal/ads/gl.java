// Stand-in for the Google Mobile Ads SDK's adapter creator (com.google.android.gms.internal.ads.gl),
// handed to the settings manager's remote. The stand-in has no mediation adapters.
package com.google.android.gms.internal.ads;

public final class gl {
}
