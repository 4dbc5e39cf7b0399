// Stand-in for the Google Mobile Ads SDK's remote interstitial (called p2.j0_2 by the app): takes the
// full-screen content callback.
package p2;

import android.os.RemoteException;

public interface j0_2 {
	void r0(s_2 callback) throws RemoteException;
}
