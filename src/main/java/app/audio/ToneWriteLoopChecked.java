/*
 * Runs the same write-then-shut-down loop as ToneWriteLoop over a short sample array owned by a
 * ToneGenerator. Writes repeat while playing is set, the track is flushed and stopped only if it
 * is still initialized, and the scope is then cancelled. create copies the lambda with its scope
 * for each invoke.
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

public final class ToneWriteLoopChecked extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final AudioTrack track;
    public final short[] samples;
    public final ToneGenerator player;

    public ToneWriteLoopChecked(ToneGenerator player, AudioTrack track, short[] samples, Continuation completion) {
        super(2, completion);
        this.player = player;
        this.track = track;
        this.samples = samples;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        CoroutineScope scope = (CoroutineScope) this.scope;

        // Each write blocks until the samples are queued; with no suspension point, stop()
        // clearing the volatile playing flag is what ends the loop.
        while(player.playing) {
             track.write(samples, 0, samples.length);
        }

        if (player.getTrack().getState() == AudioTrack.STATE_INITIALIZED) {
            track.flush();
            track.stop();
        }

        CoroutineScopeKt.cancel(scope, null);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object v, Object p) {
        return ((ToneWriteLoopChecked)this.create(v, (Continuation)p)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object scope, Continuation completion) {
        ToneWriteLoopChecked copy = new ToneWriteLoopChecked(player, this.track, this.samples, completion);
        copy.scope = scope;
        return copy;
    }
}
