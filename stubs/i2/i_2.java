// Stand-in for the Google Mobile Ads SDK's BaseAdView (called i2.i_2 by the app): the banner view.
package i2;

import android.content.Context;
import android.view.View;

public abstract class i_2 extends View {
	/** Whether a loaded ad is on show. */
	protected boolean loaded;
	/** Set by a(): the view shows no ad from then on. */
	protected boolean destroyed;

	public i_2(Context context) {
		super(context);
	}

	/** Destroys the ad: it stops showing and a load still pending does not land. */
	public void a() {
		destroyed = true;
		loaded = false;
		invalidate();
	}
}
