// Stand-in for the Google Mobile Ads SDK's start-up task (called p2.h2_2 by the app): runs the settings
// manager's initialization on the executor it is handed to (type 0 or 1 names which).
package p2;

import android.app.Activity;

public final class h2_2 implements Runnable {
	private final j2_2 manager;
	private final Activity activity;

	public h2_2(j2_2 manager, Activity activity, int type) {
		this.manager = manager;
		this.activity = activity;
	}

	@Override
	public void run() {
		manager.e(activity);
	}
}
