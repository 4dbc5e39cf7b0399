// Stand-in for the Google Mobile Ads SDK's executors (com.google.android.gms.internal.ads.zr) for
// background start-up.
package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class zr {
	public static final Executor a = Executors.newCachedThreadPool();
	public static final Executor b = Executors.newSingleThreadExecutor();
}
