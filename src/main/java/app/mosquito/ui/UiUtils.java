/*
 * Two stateless static helpers for Android UI code. One shows an HTML string as styled text in a
 * TextView, choosing the parser by API level. The other opens a URL in an app chooser, but only if
 * the active network uses a known transport; otherwise it shows a short "No internet" notice
 * instead.
 */
package app.mosquito.ui;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.text.HtmlCompat;
import kotlin.jvm.internal.Intrinsics;

public abstract class UiUtils {
    /**
     * Only str is checked for null; a null textView fails later, when setText is called on it.
     */
    public static void setHtmlText(TextView textView, String str) {
        Intrinsics.checkNotNullParameter(str, "str");
        // From API 24 the text goes through HtmlCompat.fromHtml; below that, the one-argument Html.fromHtml
        // is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Legacy mode separates block-level elements such as paragraphs with two newlines.
            textView.setText(HtmlCompat.fromHtml(str, HtmlCompat.FROM_HTML_MODE_LEGACY));
            return;
        }
        textView.setText(Html.fromHtml(str));
    }

    // Opens the link in a chooser when a Wi-Fi, cellular, ethernet or Bluetooth network is active.
    public static void openLink(Context ctx, String url) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        // With no connectivity service, connected stays false, so the link is not opened and the
        // toast is shown.
        ConnectivityManager connectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean connected = false;
        if (connectivityManager != null) {
            Network activeNetwork = connectivityManager.getActiveNetwork();
            if (activeNetwork != null) {
                NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
                // Only the transport type is checked, so an active Wi-Fi link that cannot actually
                // reach the internet still counts as connected. VPN-only and other transports
                // count as offline.
                if (networkCapabilities != null && (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH))) {
                    connected = true;
                }
            }
        }
        if (connected) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            // Wrapping the intent in createChooser shows the "Open with" picker every time, even
            // when the user has set a default browser.
            ctx.startActivity(Intent.createChooser(intent, "Open with"));
            return;
        }
        Toast.makeText(ctx, "No internet", Toast.LENGTH_LONG).show();
    }
}
