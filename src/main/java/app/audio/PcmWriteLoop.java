/*
 * Coroutine body that writes one fixed byte array of PCM data to an AudioTrack again and again
 * while the PcmPlayer's playing flag is set, then flushes and stops the track and cancels its
 * scope. Each call to invoke makes a copy through create that carries the launch scope, then runs
 * it at once.
 */
package app.audio;

import android.media.AudioTrack;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

public final class PcmWriteLoop extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final AudioTrack track;
    public final byte[] buffer;
    public final PcmPlayer player;

    public PcmWriteLoop(PcmPlayer player, AudioTrack track, byte[] buffer, Continuation completion) {
        super(2, completion);
        this.player = player;
        this.track = track;
        this.buffer = buffer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        CoroutineScope scope = (CoroutineScope) this.scope;

        // There is no suspension point inside, so the loop holds its worker thread until something
        // clears the volatile playing flag.
        while(player.playing) {
             track.write(buffer, 0, buffer.length);
        }

        track.flush();
        track.stop();
        CoroutineScopeKt.cancel(scope, null);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object v, Object p) {
        return ((PcmWriteLoop)this.create(v, (Continuation)p)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object scope, Continuation completion) {
        PcmWriteLoop copy = new PcmWriteLoop(player, this.track, this.buffer, completion);
        copy.scope = scope;
        return copy;
    }
}
