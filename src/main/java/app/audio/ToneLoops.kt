/*
 * Two suspending steps that a ToneGenerator's loops call between tones. One sweeps the frequency
 * upward by a fixed step and wraps around, and the other picks a random frequency. Each one
 * suspends in delay first, so it must run inside a coroutine. Each returns the frequency for the
 * caller's next step.
 */
package app.audio

import android.media.AudioTrack
import kotlinx.coroutines.delay

/**
 * One step of the sweep: waits t.fadeMs ms, the time the write loop plays each step's tone, and
 * returns the next frequency, which starts over at minFrequency once it passes t.upperFrequency.
 */
suspend fun ToneGenerator.variableLoop(t: ToneGenerator, minFrequency: Int, frequency: Int, incVal: Int): Int {
    delay(t.fadeMs.toLong())

    val next = frequency + incVal
    // With frequency 1000, incVal 500 and upperFrequency 1800, this returns 1500. The next call
    // computes 2000, which is past 1800, so it returns minFrequency. A value equal to the upper
    // bound is kept.
    return if (next > t.upperFrequency) minFrequency else next
}

/**
 * One random jump: waits delayMs, then returns a frequency from this generator's frequency (the
 * lower one) to upperFrequency, other than frequency when the range holds another.
 */
@Suppress("UNUSED_PARAMETER")
suspend fun ToneGenerator.randomLoop(frequency: Int, samples: ShortArray, delayMs: Long, track: AudioTrack): Int {
    delay(delayMs)

    var next = (this.frequency..upperFrequency).random()
    // The retry runs only when the range holds more than one value, so a range of one value
    // returns that value unchanged.
    while (next == frequency && this.frequency < upperFrequency) {
        next = (this.frequency..upperFrequency).random()
    }
    return next
}
