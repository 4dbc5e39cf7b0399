/*
 * Checks under Robolectric that Pair and Failure are equal when built from equal parts in the same
 * order, and that SafeLazy runs its initializer once and then drops it.
 */
package app.util;

import static org.junit.Assert.*;

import app.audio.PcmPlayer;
import app.audio.TrackInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {
    @Test
    public void pairsAndFailuresCompareByContent() {
        assertEquals(new Pair("a", 1), new Pair("a", 1));
        assertNotEquals(new Pair("a", 1), new Pair(1, "a"));
        Exception e = new Exception("x");
        assertEquals(new Failure(e), new Failure(e));
        // Exception keeps identity equality, so a second exception with the same message makes an
        // unequal Failure.
        assertNotEquals(new Failure(e), new Failure(new Exception("x")));
    }

    @Test
    public void safeLazyRunsInitializerOnce() {
        SafeLazy lazy = new SafeLazy(new TrackInitializer(1, new PcmPlayer()));
        Object track = lazy.getValue();
        assertNotNull(track);
        assertSame(track, lazy.getValue());
        assertNull(lazy.initializer);
    }
}
