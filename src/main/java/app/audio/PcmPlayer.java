/*
 * Holds the setup for playing raw 16-bit PCM: it sizes a buffer from a duration, keeps a lazily
 * built AudioTrack and an input stream, and stops playback by clearing playing, closing the stream
 * and halting the track. As a coroutine scope it pairs its own Job with the default dispatcher,
 * and playing is the flag that PcmWriteLoop polls.
 */
package app.audio;

import android.media.AudioFormat;
import android.media.AudioTrack;

import java.io.InputStream;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobKt;

import app.util.SafeLazy;

import kotlin.coroutines.CoroutineContext;

public final class PcmPlayer implements CoroutineScope {


    public int sampleRate = 56000;
    public int channelConfig;
    public int encoding;

    /**
     * Volatile because PcmWriteLoop reads it from a dispatcher thread to decide when to stop
     * writing.
     */
    public volatile boolean playing;
    public boolean muted;

    public InputStream stream;
    public final CompletableJob job;
    public float volume;
    public  String assetName;
    public int bufferSize;
    public final long durationMs;

    public final SafeLazy trackHolder;

    /**
     * The result is a sample count that is also stored in bufferSize; the constructor's 30000 ms
     * mono gives 30 × 56000 = 1,680,000, stereo doubles it, and the & -2 keeps it even.
     */
    public final int computeBufferSize(int channelConfig) {
        int size;
        switch(channelConfig) {
            case AudioFormat.CHANNEL_OUT_MONO:
                size = (int)((double)durationMs / 1000.0 * (double)sampleRate) & -2;
                break;
            case AudioFormat.CHANNEL_OUT_STEREO:
                size = 2 * sampleRate;
                size = (int)((double)durationMs / 1000.0 * (double)size) & -2;
                break;
            default:
                size = AudioTrack.getMinBufferSize(sampleRate, this.channelConfig, encoding);
        }

        bufferSize = size;
        return size;
    }

    public final AudioTrack getTrack() {
        return (AudioTrack)this.trackHolder.getValue();
    }

    // One pass: the whole array is written once.
    public final void writeLoop(AudioTrack track, byte[] buffer) {
        track.write(buffer, 0, buffer.length);
    }

    public final void stop() {


        try {
            // Only a playing player is torn down; a second call finds playing false and does
            // nothing.
            if (playing) {


                // Cleared first so the write loop stops on its next check.
                playing = false;

                InputStream stream = this.stream;
                if (stream != null) {
                    stream.close();
                }


                ((AudioTrack) trackHolder.getValue()).pause();
                ((AudioTrack) trackHolder.getValue()).stop();
            }
        } catch (Throwable e) {
            // close() can throw IOException; this rethrows it unchanged without needing a throws
            // clause.
            throw sneakyThrow(e);
        }
    }

    // Rethrows checked exceptions (such as from close()) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }



    // Coroutine context: the job plus the default dispatcher.
    @Override
    public final CoroutineContext getCoroutineContext(){
        CoroutineDispatcher dispatcher = Dispatchers.getDefault();
        return this.job.plus(dispatcher);
    }
    public PcmPlayer() {
        channelConfig = AudioFormat.CHANNEL_OUT_MONO;
        encoding = AudioFormat.ENCODING_PCM_16BIT;
        job = JobKt.Job(null);
        volume = 0.5F;

        assetName = "bird_sound_001_mono.pcm";

        durationMs = 30000L;


        computeBufferSize(AudioFormat.CHANNEL_OUT_MONO);

        trackHolder = new SafeLazy(new TrackInitializer(1, this));

        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_AUDIO);


    }
}
