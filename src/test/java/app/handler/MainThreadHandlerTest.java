/*
 * Checks that a handler built by MainThreadHandler.createAsyncHandler marks the messages it sends
 * as asynchronous.
 */
package app.handler;

import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainThreadHandlerTest {
    @Test
    public void asyncHandlerSendsAsynchronousMessages() {
        Handler handler = MainThreadHandler.createAsyncHandler(Looper.getMainLooper());
        Message message = handler.obtainMessage(1);
        handler.sendMessage(message);
        // The flag is set as the message is queued, so it is checked after sendMessage.
        assertTrue(message.isAsynchronous());
    }
}
