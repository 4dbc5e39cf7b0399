/*
 * Checks that JobCompat's two helpers set their options on a JobInfo.Builder, and that the built
 * job reports them.
 */
package app.mosquito.ui;

import static org.junit.Assert.*;

import android.app.job.JobInfo;
import android.content.ComponentName;
import android.net.NetworkRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JobCompatTest {
    @Test
    public void setsForegroundAndNetworkOnBuilder() {
        JobInfo.Builder builder = new JobInfo.Builder(1, new ComponentName("ro.priravik.mosquitorepeller", "Job"));
        NetworkRequest request = new NetworkRequest.Builder().build();
        // Both helpers change the builder in place, so they must be called before build().
        JobCompat.markImportantWhileForeground(builder);
        JobCompat.requireNetwork(builder, request);
        JobInfo job = builder.build();
        assertTrue(job.isImportantWhileForeground());
        // The same NetworkRequest that was passed in must come back from the built job.
        assertEquals(request, job.getRequiredNetwork());
    }
}
