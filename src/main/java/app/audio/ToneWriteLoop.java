/*
 * Coroutine body launched by ToneGenerator.play(): it writes the generated tone buffer to the
 * track while playing is true, then shuts the track down and cancels the scope it runs in. invoke
 * clones the lambda with create so the clone holds the scope, then runs invokeSuspend once with
 * Unit.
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

public final class ToneWriteLoop extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final AudioTrack track;
    public final short[] samples;
    public final ToneGenerator player;

    public ToneWriteLoop(ToneGenerator player, AudioTrack track, short[] samples, Continuation completion) {
        super(2, completion);
        this.player = player;
        this.track = track;
        this.samples = samples;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows only when resumed with a failure; invoke always passes Unit, so a direct call
        // does not throw here.
        ResultKt.throwOnFailure(result);
        CoroutineScope scope = (CoroutineScope) this.scope;

        // Replays the same samples array end to end on every pass until playing is cleared, for
        // example by ToneGenerator.stop().
        while(player.playing) {
             track.write(samples, 0, samples.length);
        }

        // The track is flushed and stopped only while the generator's lazily held track is still
        // initialized; that is the same object play() passed in.
        if (player.getTrack().getState() == AudioTrack.STATE_INITIALIZED) {
            track.flush();
            track.stop();
        }

        CoroutineScopeKt.cancel(scope, null);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object v, Object p) {
        return ((ToneWriteLoop)this.create(v, (Continuation)p)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object scope, Continuation completion) {
        ToneWriteLoop copy = new ToneWriteLoop(player, this.track, this.samples, completion);
        copy.scope = scope;
        return copy;
    }
}
