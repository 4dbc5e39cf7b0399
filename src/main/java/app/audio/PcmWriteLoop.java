package app.audio;

import android.media.AudioTrack;

import e5.p_2;

import m5.s_2;

public final class PcmWriteLoop extends z4.f_2 implements p_2 {
    public Object scope;
    public final AudioTrack track;
    public final byte[] buffer;
    public final PcmPlayer player;

    public PcmWriteLoop(PcmPlayer player, AudioTrack track, byte[] buffer, x4.e_2 completion) {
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

        // Writes the whole buffer again on every pass while the player's playing flag is set.
        // PcmPlayer.stop() clears that flag.
        while(player.playing) {
             track.write(buffer, 0, buffer.length);
        }

        // Reached only after playing is cleared. Flush discards queued audio that has not played
        // yet, so nothing trails after the stop.
        track.flush();
        track.stop();
        v4.a_2.f(scope);
        return v4.f_2.a;
    }

    @Override
    public final Object c(Object v, Object p) {
        return ((PcmWriteLoop)this.d(v, (x4.e_2)p)).g(v4.f_2.a);
    }

    @Override
    public final x4.e_2 d(Object scope, x4.e_2 completion) {
        PcmWriteLoop copy = new PcmWriteLoop(player, this.track, this.buffer, completion);
        copy.scope = scope;
        return (x4.e_2) copy;
    }
}
