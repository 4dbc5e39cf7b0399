/*
 * Coroutine body that keeps writing 16-bit samples to an AudioTrack while the ToneGenerator's
 * playing flag is set, then flushes and stops the track and cancels its scope. The array is read
 * through a shared Ref holder, so whoever owns that holder can swap in a new array. invoke builds
 * a fresh copy bound to the scope through create and runs it at once.
 */
package app.audio;

import android.media.AudioTrack;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Ref;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

public final class BufferWriteLoop extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final AudioTrack track;
    public final Ref.ObjectRef buffer;
    public final ToneGenerator player;

    public BufferWriteLoop(ToneGenerator player, AudioTrack track, Ref.ObjectRef buffer, Continuation completion) {
        super(2, completion);
        this.player = player;
        this.track = track;
        this.buffer = buffer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        CoroutineScope scope = (CoroutineScope) this.scope;

        while(player.playing) {
             // The element is read again on every pass rather than once before the loop, so a
             // replaced array takes effect from the next write.
             short[] samples = (short[])this.buffer.element;
             track.write(samples, 0, samples.length);
        }

        track.flush();
        track.stop();
        CoroutineScopeKt.cancel(scope, null);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object v, Object p) {
        return ((BufferWriteLoop)this.create(v, (Continuation)p)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object scope, Continuation completion) {
        BufferWriteLoop copy = new BufferWriteLoop(player, this.track, this.buffer, completion);
        copy.scope = scope;
        return copy;
    }
}
