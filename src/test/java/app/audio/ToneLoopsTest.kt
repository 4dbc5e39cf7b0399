/*
 * Exercises ToneGenerator's sample building and its two loop steps directly, with a range of 18000
 * to 18002 Hz and half volume. The sweep step and the random step each return the next frequency,
 * so they can be checked without playing audio.
 */
package app.audio

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ToneLoopsTest {
    private val tone = ToneGenerator().apply { frequency = 18000; upperFrequency = 18002; volume = 0.5f }

    @Test
    fun createToneIsASineAtTheVolume() {
        // 14000 Hz at 56000 Hz: four samples a cycle, peaking at half of 32767.
        val samples = tone.createTone(14000, 1000L)
        assertEquals(56000, samples.size)
        // The peak is 0.5 × 32767 = 16383.5, and the expected array shows it stored as 16383; a
        // quarter cycle per sample gives 0, peak, 0, -peak.
        assertArrayEquals(shortArrayOf(0, 16383, 0, -16383), samples.copyOfRange(0, 4))
    }

    @Test
    fun sweepRisesByTheIncrementAndStartsOverPastTheUpper() = runBlocking {
        assertEquals(18001, tone.variableLoop(t = tone, minFrequency = 18000, frequency = 18000, incVal = 1))
        assertEquals(18002, tone.variableLoop(t = tone, minFrequency = 18000, frequency = 18001, incVal = 1))
        // At 18002 the next step would be 18003, which is past the upper bound of 18002, so the
        // sweep restarts at the minimum, 18000.
        assertEquals(18000, tone.variableLoop(t = tone, minFrequency = 18000, frequency = 18002, incVal = 1))
    }

    @Test
    fun randomJumpsToAnotherFrequencyInRange() = runBlocking {
        repeat(50) {
            val next = tone.randomLoop(frequency = 18001, samples = ShortArray(0), delayMs = 0L, track = tone.track)
            assertTrue(next in 18000..18002)
            // The result is never the current 18001, so only 18000 or 18002 can come back. Fifty
            // tries make a wrong draw likely to show.
            assertNotEquals(18001, next)
        }
    }
}
