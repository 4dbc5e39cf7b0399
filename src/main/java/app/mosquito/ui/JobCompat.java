/*
 * Static helpers that apply two JobInfo.Builder settings in place: importance while the app is in
 * the foreground, and a required network given as a NetworkRequest.
 */
package app.mosquito.ui;

import android.app.job.JobInfo;
import android.net.NetworkRequest;

public abstract class JobCompat {
   public static void markImportantWhileForeground(JobInfo.Builder builder) {
      builder.setImportantWhileForeground(true);
   }

   public static void requireNetwork(JobInfo.Builder builder, NetworkRequest request) {
      builder.setRequiredNetwork(request);
   }
}
