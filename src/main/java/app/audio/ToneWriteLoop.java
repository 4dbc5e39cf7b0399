package app.audio;

import android.media.AudioTrack;

import e5.p_2;

import m5.s_2;

public final class ToneWriteLoop extends z4.f_2 implements p_2 {
    public Object scope;
    public final AudioTrack track;
    public final short[] samples;
    public final ToneGenerator player;

    public ToneWriteLoop(ToneGenerator player, AudioTrack track, short[] samples, x4.e_2 completion) {
        super(completion);
        this.player = player;
        this.track = track;
        this.samples = samples;
    }

    @Override
    public final Object g(Object result) {
        y4.a_2 suspended = y4.a_2.COROUTINE_SUSPENDED;
        m3.g_2.I(result);
        s_2 scope = (s_2) this.scope;

        // Replays the same samples array end to end on every pass until playing is cleared, for
        // example by ToneGenerator.stop3().
        while(player.playing) {
             track.write(samples, 0, samples.length);
        }

        // AudioTrack.stop() throws IllegalStateException on a track that never initialized, so
        // flush and stop are skipped in that state.
        if (player.getTrack().getState() == AudioTrack.STATE_INITIALIZED) {
            track.flush();
            track.stop();
        }

        v4.a_2.f(scope);
        return v4.f_2.a;
    }

    @Override
    public final Object c(Object v, Object p) {
        return ((ToneWriteLoop)this.d(v, (x4.e_2)p)).g(v4.f_2.a);
    }

    @Override
    public final x4.e_2 d(Object scope, x4.e_2 completion) {
        ToneWriteLoop copy = new ToneWriteLoop(player, this.track, this.samples, completion);
        copy.scope = scope;
        return (x4.e_2) copy;
    }
}
