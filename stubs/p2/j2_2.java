// Stand-in for the Google Mobile Ads SDK's settings manager (called p2.j2_2 by the app): starts the SDK
// once and tells the listeners queued for that.
package p2;

import android.app.Activity;
import android.os.RemoteException;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.internal.ads.gl;

import java.util.ArrayList;

import i2.p_2;

public final class j2_2 {
	private static j2_2 instance;

	/** Guards b, c and d. */
	public final Object a = new Object();
	/** The listeners waiting for the start. */
	public final ArrayList<OnInitializationCompleteListener> b = new ArrayList<>();
	/** Starting. */
	public boolean c;
	/** Started. */
	public boolean d;
	/** Guards f. */
	public final Object e = new Object();
	public Remote f;
	public final p_2 g = new p_2();

	/** The one settings manager. */
	public static j2_2 c() {
		synchronized (j2_2.class) {
			if (instance == null) instance = new j2_2();
			return instance;
		}
	}

	/** Readies the remote. */
	public void a(Activity activity) {
		f = new Remote();
	}

	/** Tells the queued listeners that the SDK has started. */
	public void b() {
		synchronized (a) {
			for (OnInitializationCompleteListener listener : b) listener.onInitializationComplete();
			b.clear();
		}
	}

	/** Starts the SDK: marks it started and tells the queued listeners. */
	public void e(Activity activity) {
		// In this stub the activity is ignored, the SDK counts as started at once and the queued
		// listeners hear of it on the calling thread, whereas the real SDK starts in the
		// background and tells them later.
		synchronized (a) {
			c = false;
			d = true;
		}
		b();
	}

	/** The remote side of the settings manager: keeps what it is handed. */
	public static final class Remote {
		private i2_2 initializationCallback;
		private gl adapterCreator;
		private u2_2 requestConfiguration;

		public void d2(i2_2 callback) throws RemoteException {
			initializationCallback = callback;
		}

		public void J1(gl creator) throws RemoteException {
			adapterCreator = creator;
		}

		public void X0(u2_2 configuration) throws RemoteException {
			requestConfiguration = configuration;
		}
	}
}
