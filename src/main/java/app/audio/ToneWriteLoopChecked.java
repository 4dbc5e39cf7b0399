package app.audio;

import android.media.AudioTrack;

import e5.p_2;

import m5.s_2;

public final class ToneWriteLoopChecked extends z4.f_2 implements p_2 {
    public Object scope;
    public final AudioTrack track;
    public final short[] samples;
    public final ToneGenerator player;

    public ToneWriteLoopChecked(ToneGenerator player, AudioTrack track, short[] samples, x4.e_2 completion) {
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

        // Replays the same samples end to end on each pass. The loop exits only after the player's
        // playing flag is cleared.
        while(player.playing) {
             track.write(samples, 0, samples.length);
        }

        // Checks the player's lazily built track, because AudioTrack.stop() throws
        // IllegalStateException when that track never initialized. Flush and stop therefore run
        // only for an initialized track.
        if (player.getTrack().getState() == AudioTrack.STATE_INITIALIZED) {
            track.flush();
            track.stop();
        }

        v4.a_2.f(scope);
        return v4.f_2.a;
    }

    @Override
    public final Object c(Object v, Object p) {
        return ((ToneWriteLoopChecked)this.d(v, (x4.e_2)p)).g(v4.f_2.a);
    }

    @Override
    public final x4.e_2 d(Object scope, x4.e_2 completion) {
        ToneWriteLoopChecked copy = new ToneWriteLoopChecked(player, this.track, this.samples, completion);
        copy.scope = scope;
        return (x4.e_2) copy;
    }
}
