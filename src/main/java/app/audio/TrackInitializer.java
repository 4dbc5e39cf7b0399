/*
 * Builds a player's AudioTrack lazily. Implementing Kotlin's Function0 lets Kotlin code take this
 * class as a no-argument lambda. Both branches use the music stream and the player's own sample
 * rate, channel layout and encoding.
 */
package app.audio;

import android.media.AudioManager;
import android.media.AudioTrack;

import kotlin.jvm.functions.Function0;

/**
 * Creates a player's AudioTrack, in stream mode, from that player's fields when SafeLazy first
 * asks for it. Type 1 is a PcmPlayer, type 2 a ToneGenerator.
 */
public final class TrackInitializer implements Function0<Object> {
    public final int type;
    public final Object player;

    public TrackInitializer(int type, Object player) {
        this.type = type;
        this.player = player;
    }

    @Override
    public final Object invoke() {
        // Any type other than 1 goes to the ToneGenerator branch. A player of the wrong class
        // fails the cast with a ClassCastException.
        switch(type) {
            case 1:
                PcmPlayer pcmPlayer = (PcmPlayer) player;
                return new AudioTrack(AudioManager.STREAM_MUSIC, pcmPlayer.sampleRate, pcmPlayer.channelConfig, pcmPlayer.encoding, pcmPlayer.bufferSize, AudioTrack.MODE_STREAM);
            default:
                ToneGenerator toneGenerator = (ToneGenerator) player;
                // The ToneGenerator branch sizes the track from minBufferSize, while the PcmPlayer
                // branch uses bufferSize.
                return new AudioTrack(AudioManager.STREAM_MUSIC, toneGenerator.sampleRate, toneGenerator.channelConfig, toneGenerator.encoding, toneGenerator.minBufferSize, AudioTrack.MODE_STREAM);
        }
    }
}
