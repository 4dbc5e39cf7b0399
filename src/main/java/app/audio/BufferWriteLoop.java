package app.audio;

import android.media.AudioTrack;

import e5.p_2;

import f5.j_2;

import m5.s_2;

public final class BufferWriteLoop extends z4.f_2 implements p_2 {
    public Object scope;
    public final AudioTrack track;
    public final j_2 buffer;
    public final ToneGenerator player;

    public BufferWriteLoop(ToneGenerator player, AudioTrack track, j_2 buffer, x4.e_2 completion) {
        super(completion);
        this.player = player;
        this.track = track;
        this.buffer = buffer;
    }

    @Override
    public final Object g(Object result) {
        y4.a_2 suspended = y4.a_2.COROUTINE_SUSPENDED;
        m3.g_2.I(result);
        s_2 scope = (s_2) this.scope;

        while(player.playing) {
             // The array is read from buffer on every pass. A different array placed there takes
             // effect from the next write, at its own length.
             short[] samples = (short[])this.buffer.i;
             track.write(samples, 0, samples.length);
        }

        // Reached once playing is cleared. Queued audio is flushed before the track stops.
        track.flush();
        track.stop();
        v4.a_2.f(scope);
        return v4.f_2.a;
    }

    @Override
    public final Object c(Object v, Object p) {
        return ((BufferWriteLoop)this.d(v, (x4.e_2)p)).g(v4.f_2.a);
    }

    @Override
    public final x4.e_2 d(Object scope, x4.e_2 completion) {
        BufferWriteLoop copy = new BufferWriteLoop(player, this.track, this.buffer, completion);
        copy.scope = scope;
        return (x4.e_2) copy;
    }
}
