/*
 * Stores a time five minutes ahead under KEY_FREE_ADS_INTERVAL in the manager's preferences when U
 * runs; V and W do nothing.
 */
package app.ads;

import android.content.Context;

import java.util.Calendar;

public final class AdCloseCallback extends v4.a_2 {
	public final AdManager presenter;

	public AdCloseCallback(AdManager presenter) {this.presenter = presenter;}

	@Override
	public final void U() {
		AdManager manager = presenter;
		Context context = manager.activity;
		long time = Calendar.getInstance().getTimeInMillis();
		// For example, a current time of 1,000,000 ms stores 1,300,000 ms, since 60 * 5 * 1000 =
		// 300,000.
		context.getSharedPreferences(manager.prefsName, Context.MODE_PRIVATE).edit().putLong("KEY_FREE_ADS_INTERVAL", time + (60 * 5) * 1000).apply();
	}

	@Override
	public final void V(i2.a_2 adError) {
	}

	@Override
	public final void W() {
	}
}
