/*
 * Generates a sine tone as 16-bit PCM and plays it: play() fetches the lazily built track and
 * builds one second of samples with createTone. It then clamps the volume, starts the track and
 * launches a ToneWriteLoop that rewrites those samples until stop() clears playing. The class is
 * its own coroutine scope, a Job on the default dispatcher, so the loop runs off the caller's
 * thread.
 */
package app.audio;

import android.media.AudioFormat;
import android.media.AudioTrack;
import android.util.Log;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobKt;

import app.util.SafeLazy;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

public final class ToneGenerator implements CoroutineScope {


    public final int sampleRate = 56000;
    public final int channelConfig;
    public final int encoding;
    public final CompletableJob job;
    public int frequency;
    public float volume;

    /**
     * Volatile because the write loop on a dispatcher thread polls it while stop() changes it from
     * another thread.
     */
    public volatile boolean playing;
    public volatile boolean looping;
    public boolean muted;

    public long chunkMs;
    public int fadeMs;

    public int minBufferSize;

    public int upperFrequency;

    public final SafeLazy trackHolder;

    // Coroutine context: the job plus the default dispatcher.
    @Override
    public final CoroutineContext getCoroutineContext() {
        CoroutineDispatcher dispatcher = Dispatchers.getDefault();
        return this.job.plus(dispatcher);
    }


    /**
     * Returns a sample count, not bytes: mono is duration times rate, stereo is twice that, and &
     * -2 clears the low bit so the count is even (951 would become 950). For 1000 ms mono the
     * count is 56000; any other channel setting falls back to AudioTrack's minimum buffer size.
     */
    public final int computeBufferSize(int channelConfig, long durationMs) {
        int rate = sampleRate;
        int size;
        switch(channelConfig) {
            case AudioFormat.CHANNEL_OUT_MONO:
                size = (int)((double)durationMs / 1000.0 * (double)rate) & -2;
                break;
            case AudioFormat.CHANNEL_OUT_STEREO:
                size = 2 * rate;
                size = (int)((double)durationMs / 1000.0 * (double)size) & -2;
                break;
            default:
                size = AudioTrack.getMinBufferSize(rate, this.channelConfig, encoding);
        }

        return size;
    }

    public final short[] createTone(int frequency, long durationMs) {
        // Each sample is sin(i × 2πf / rate) scaled by volume and Short.MAX_VALUE; at the default
        // 10000 Hz and 0.5 volume this gives about 5.6 samples per cycle and a peak near 16383.
        double angularFrequency = (double)frequency * 2 * Math.PI;
        int channelConfig = this.channelConfig;

        int sampleCount;
        sampleCount = this.computeBufferSize(channelConfig, durationMs);
        int sampleRate = this.sampleRate;
        short[] buffer;
        switch(channelConfig) {
            case AudioFormat.CHANNEL_OUT_MONO:
                // One second at an integer frequency holds a whole number of cycles (10000 Hz
                // gives 10000), so replaying the buffer end to end keeps the phase continuous.
                buffer = new short[sampleCount];

                for(int i = 0; i < sampleCount; ++i) {
                    buffer[i] = (short)(int)(Math.sin((double)i * angularFrequency / (double) sampleRate) * (double)this.volume * (double)Short.MAX_VALUE);
                }
                break;
            case AudioFormat.CHANNEL_OUT_STEREO:
                buffer = new short[sampleCount];

                // Stereo: the same sample goes to both channels.
                for(int i = 0; i < sampleCount; i += 2) {
                    int amp = (int)(Math.sin((double)i * angularFrequency / (double) sampleRate) * (double)this.volume * (double)Short.MAX_VALUE);
                    buffer[i + 0] = (short)amp;
                    buffer[i + 1] = (short)amp;
                }
                break;
            default:
                buffer = new short[0];
                break;
        }

        return buffer;
    }



    public final AudioTrack getTrack() {
        return (AudioTrack)this.trackHolder.getValue();
    }

    // One pass: the whole array is written once, and only to an initialized track.
    public final void writeLoopChecked(AudioTrack track, short[] samples) {
        if (track.getState() == AudioTrack.STATE_INITIALIZED) {
            track.write(samples, 0, samples.length);
        }
    }

    // One pass: the whole array is written once.
    public final void writeLoop(AudioTrack track, short[] samples) {
        track.write(samples, 0, samples.length);
    }

    public final void play() {
        AudioTrack track = this.getTrack();
        if (track.getState() != AudioTrack.STATE_INITIALIZED) {
            // The track could not be set up, so cancel this scope.
            CoroutineScopeKt.cancel(this, null);
            Log.e("M:>>>>", "STATE_INITIALIZED: " + 1);
        } else {
            short[] samples = createTone(frequency, 1000L);

            float volume = this.volume;
            // getMaxVolume is the upper bound for setVolume, so a local copy is clamped into
            // 0..max and the field itself is left unchanged.
            float maxVolume = AudioTrack.getMaxVolume();
            if (volume > maxVolume) {
                volume = maxVolume;
            } else if (volume < 0.0F) {
                volume = 0.0F;
            }

            track.setVolume(volume);

            // The track is started and playing is set before the launch, because the loop exits at
            // once if it sees playing false.
            track.play();
            playing = true;
            // Launched with an empty extra context, so it inherits this object's job and default
            // dispatcher.
            BuildersKt.launch(this, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ToneWriteLoop(this, track, samples, null));
        }
    }

    public final void stop() {

        if (playing) {


            playing = false;
            looping = false;

            // Clearing playing first lets the write loop end; pause then stop halts output on the
            // track.
            getTrack().pause();
            getTrack().stop();
        }
    }

    public ToneGenerator() {

        channelConfig = AudioFormat.CHANNEL_OUT_MONO;
        encoding = AudioFormat.ENCODING_PCM_16BIT;
        job = JobKt.Job(null);
        frequency = 10000;
        volume = 0.5F;

        this.chunkMs = 250L;

        this.fadeMs = 50;
        this.upperFrequency = 10000;
        // Minimum track buffer size in bytes for this rate and the mono 16-bit format, as the
        // platform reports it.
        minBufferSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, encoding);
        trackHolder = new SafeLazy(new TrackInitializer(2, this));


        // Raises the priority of the thread that constructs this object, not of the dispatcher
        // thread that runs the write loop.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_AUDIO);

    }
}
