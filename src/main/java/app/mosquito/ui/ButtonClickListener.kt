/*
 * Handles taps on the repeller screen, choosing what to do from the action code passed in at
 * construction. Code 0 toggles sound. If sound is already playing it resets the screen to idle.
 * Otherwise it locks the other controls and saves the volume, then starts the ultrasound tone
 * (static, sweeping or random) and/or a looping bird clip, and posts a notification with play,
 * stop and exit buttons. Playback works by setting fields on the repeller's shared toneGenerator
 * and birdSoundPlayer, starting their AudioTrack, and launching coroutines on them that keep
 * writing sample arrays while a looping or playing flag stays set. Codes 1 and 2 swap in the info
 * or tips fragment, and any other code opens Settings.
 */
package app.mosquito.ui

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.content.res.ColorStateList
import android.media.AudioFormat
import android.media.AudioTrack
import android.os.Build
import android.util.Log
import android.view.View
import android.widget.RemoteViews
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.fragment.app.commit
import compat.ChannelHelper
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import app.audio.randomLoop
import app.audio.variableLoop
import ro.priravik.mosquitorepeller.MosquitoRepeller
import ro.priravik.mosquitorepeller.R
import ro.priravik.mosquitorepeller.Settings

/**
 * One instance is made per button. The action code selects the branch in onClick, and all state it
 * reads or changes lives on the repeller activity.
 */
class ButtonClickListener(
    val repeller: MosquitoRepeller,
    val action: Int
) : View.OnClickListener {

    /**
     * The clicked view is ignored; only the action code given at construction matters.
     */
    override fun onClick(v: View?) {

        when (action) {
            0 -> {
                // The repeller's playing flag, set at the end of the start path, makes the same
                // button act as a toggle.
                if (repeller.playing) repeller.resetToIdle()
                else {
                    val mosquito = repeller.mosquitoRepeller.mosquito
                    // The mosquito icon is tinted red and the repel image is switched to show the
                    // active state.
                    ImageViewCompat.setImageTintList(
                        mosquito,
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                mosquito.context, R.color.red
                            )
                        )
                    )
                    repeller.mosquitoRepeller.mosquitoRepel.setImageResource(R.drawable.mosquito_on)
                    // Info, tips and menu are dimmed and their listeners removed, so they stay
                    // inert until listeners are set on them again.
                    repeller.mosquitoRepeller.mosquitoInfo.alpha = 0.2f
                    repeller.mosquitoRepeller.mosquitoTips.alpha = 0.2f
                    repeller.mosquitoRepeller.mosquitoMenu.alpha = 0.2f
                    repeller.mosquitoRepeller.mosquitoInfo.setOnClickListener(null)
                    repeller.mosquitoRepeller.mosquitoTips.setOnClickListener(null)
                    repeller.mosquitoRepeller.mosquitoMenu.setOnClickListener(null)

                    // The slider is locked because the volume is read only once here and applied
                    // to each track at start.
                    repeller.mosquitoRepeller.volSlider.isEnabled = false
                    repeller.mosquitoRepeller.volSlider.alpha = 0.2f
                    // The current volume is stored under APP_SOUND_VOLUME; apply writes it in the
                    // background without blocking the click.
                    val editor = repeller.appPref.edit()
                    editor.putFloat("APP_SOUND_VOLUME", repeller.soundVolume)
                    editor.apply()

                    // Inside this block, bare names such as useUltrasound, playing, assets and
                    // packageName resolve to the repeller.
                    with(repeller) {
                        if (useUltrasound) {
                            toneGenerator.apply {
                                // The sweep or random range runs from minFrequency to
                                // maxFrequency. Each full chunk lasts 3000 ms, and the sweep's
                                // step chunks last fadeMs, that is 50 ms.
                                frequency = minFrequency
                                // A negative upper frequency falls back to a static tone, and
                                // the sweep starts only when it is above the start frequency.
                                upperFrequency = maxFrequency
                                volume = soundVolume
                                chunkMs = 3000L
                                fadeMs = 50
                                createTone(frequency, 1000L)
                            }
                            // variableFrequency wins over randomFrequency; with neither set, the
                            // generator plays one static tone.
                            if (variableFrequency) {
                                if (toneGenerator.upperFrequency < 0) {
                                    Log.e("M:>>>>", "High Frequency not set. Play static frequency.")
                                    toneGenerator.play()
                                } else {
                                    var start = toneGenerator.frequency
                                    var inc = 1

                                    val track = toneGenerator.getTrack()

                                    // If the AudioTrack failed to initialize, the generator's
                                    // coroutine scope is cancelled and nothing is written or set
                                    // playing on this path.
                                    if (track.state != AudioTrack.STATE_INITIALIZED) {
                                        toneGenerator.cancel()
                                    } else {
                                        // The volume is clamped to the range from 0 to
                                        // AudioTrack.getMaxVolume(). For example, with a maximum
                                        // of 1.0, a volume of 1.4 becomes 1.0 and -0.1 becomes 0.
                                        var clippedVolume = toneGenerator.volume
                                        val maxSystemVolume = AudioTrack.getMaxVolume()

                                        if (clippedVolume > maxSystemVolume) {
                                            clippedVolume = maxSystemVolume

                                        } else if (clippedVolume < 0f) {
                                            clippedVolume = 0f
                                        }
                                        track.setVolume(clippedVolume)
                                        track.play()
                                        // When the upper frequency is not above the start, for
                                        // example 18000 and 18000, the track is started but no
                                        // chunks are written and looping stays unset.
                                        if (toneGenerator.upperFrequency > toneGenerator.frequency) {
                                            // Both loops below continue only while looping is
                                            // true and exit once it is cleared.
                                            toneGenerator.looping = true
                                            // chunk is shared by both coroutines. The first array
                                            // is a full chunkMs (3000 ms) tone, and after each
                                            // sweep step it is replaced by a fadeMs-long (50 ms)
                                            // tone at the new frequency.
                                            var chunk =
                                                toneGenerator.createTone(start, toneGenerator.chunkMs)

                                            // Sweeps the frequency while the tone is being written
                                            toneGenerator.launch {

                                                while (true) {
                                                    if (!toneGenerator.looping) break
                                                    // variableLoop is given the generator, the lower
                                                    // bound, the current frequency and a step of 1. Its
                                                    // return value becomes the frequency for the next
                                                    // chunk.
                                                    start = toneGenerator.variableLoop(
                                                        t = toneGenerator,
                                                        minFrequency = toneGenerator.frequency,
                                                        frequency = start,
                                                        incVal = inc
                                                    )
                                                    chunk = toneGenerator.createTone(start, toneGenerator.fadeMs.toLong())
                                                    // yield lets the writer coroutine, and any
                                                    // cancellation, get a turn between sweep steps.
                                                    yield()
                                                }
                                            }

                                            // playing is set before the writer starts, so the
                                            // check for a notification further down sees the tone
                                            // as active.
                                            toneGenerator.playing = true
                                            toneGenerator.launch {

                                                while (true) {
                                                    if (!toneGenerator.looping) break
                                                    // The chunk of the sweep's current frequency,
                                                    // which the sweep coroutine rebuilds on each step,
                                                    // is written on every pass.
                                                    toneGenerator.writeLoopChecked(track, chunk)
                                                    yield()
                                                }
                                            }
                                        }
                                    }
                                }

                            } else if (repeller.randomFrequency) {
                                // As in the sweep path, a negative upper frequency falls back to a
                                // static tone.
                                if (toneGenerator.upperFrequency < 0) {
                                    Log.e("M:>>>>", "High Frequency not set. Play static frequency.")
                                    toneGenerator.play()
                                } else {
                                    var start = toneGenerator.frequency
                                    val toneTrack = toneGenerator.getTrack()

                                    if (toneTrack.state != AudioTrack.STATE_INITIALIZED) {
                                        toneGenerator.cancel()
                                    } else {
                                        var clippedVolume = toneGenerator.volume
                                        val maxSystemVolume = AudioTrack.getMaxVolume()

                                        if (clippedVolume > maxSystemVolume) {
                                            clippedVolume = maxSystemVolume

                                        } else if (clippedVolume < 0f) {
                                            clippedVolume = 0f
                                        }
                                        toneTrack.setVolume(clippedVolume)
                                        toneTrack.play()
                                        // The first full-length chunk is built before the range
                                        // check, at the start frequency.
                                        var samples = toneGenerator.createTone(start, toneGenerator.chunkMs)
                                        if (toneGenerator.upperFrequency > toneGenerator.frequency) {
                                            toneGenerator.looping = true
                                            // Jumps to random frequencies while the tone is being written
                                            toneGenerator.launch {

                                                while (true) {
                                                    if (!toneGenerator.looping) break
                                                    // randomLoop receives the current samples, the track
                                                    // and a 50 ms delay, and returns the next frequency.
                                                    // Unlike the sweep, the replacement samples are full
                                                    // chunkMs long.
                                                    start = toneGenerator.randomLoop(
                                                        frequency = start,
                                                        samples = samples,
                                                        delayMs = 50L,
                                                        track = toneTrack
                                                    )
                                                    samples = toneGenerator.createTone(start, toneGenerator.chunkMs)
                                                    yield()
                                                }
                                            }

                                            toneGenerator.playing = true
                                            toneGenerator.launch {

                                                while (true) {
                                                    if (!toneGenerator.looping) break
                                                    // The writer reads samples on every pass, so it
                                                    // picks up whatever array the random coroutine
                                                    // assigned last.
                                                    toneGenerator.writeLoop(toneTrack, samples)
                                                    yield()
                                                }
                                            }
                                        }
                                    }
                                }

                            } else toneGenerator.play()
                        }
                        // The bird clip is independent of useUltrasound, so it can play alone or
                        // together with the tone.
                        if (birdSound) {
                            birdSoundPlayer.apply {
                                volume = soundVolume
                                assetName = "bird_sound_001_mono.pcm"
                                // bufferSize is set for mono output before this.track is read on
                                // the next line.
                                bufferSize = computeBufferSize(AudioFormat.CHANNEL_OUT_MONO)
                                val track = this.track

                                if (track.state != AudioTrack.STATE_INITIALIZED) {
                                    cancel()
                                } else {
                                    // The clip is opened from the app's assets under us_birds
                                    // using the asset name set above.
                                    stream = repeller.assets.open("us_birds/$assetName")
                                    if (stream != null) {

                                        computeBufferSize(AudioFormat.CHANNEL_OUT_STEREO)
                                        // The whole clip is read into memory in 8192-byte reads,
                                        // starting from a capacity of at least 8192 bytes. The
                                        // loop stops when read returns -1 at end of stream.
                                        val out = ByteArrayOutputStream(maxOf(8192, stream!!.available()))
                                        val data = ByteArray(8192)
                                        var n = stream!!.read(data)

                                        while (n >= 0) {
                                            out.write(data, 0, n)
                                            n = stream!!.read(data)
                                        }

                                        // The same byte array is written again on each pass, so
                                        // the clip repeats until playing is cleared.
                                        val allBytes = out.toByteArray()

                                        var clippedVolume = volume
                                        val maxSystemVolume = AudioTrack.getMaxVolume()

                                        when {
                                            clippedVolume > maxSystemVolume -> {
                                                clippedVolume = maxSystemVolume
                                            }
                                            clippedVolume < 0f -> {
                                                clippedVolume = 0f
                                            }
                                        }

                                        track.setVolume(clippedVolume)
                                        track.play()

                                        // playing must be true before the launch, or the loop
                                        // would exit on its first check.
                                        playing = true

                                        launch {

                                            while (true) {
                                                if (!playing) break
                                                writeLoop(track, allBytes)
                                                yield()
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // The non-short-circuit or shows the notification when either player was
                        // actually started.
                        if (birdSoundPlayer.playing or toneGenerator.playing) {

                            // From Android 13 on, posting needs the POST_NOTIFICATIONS runtime
                            // permission. The request is asynchronous, so the code below runs
                            // without waiting for the answer, and the result reaches the activity
                            // under request code 101.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
                                    ActivityCompat.requestPermissions(
                                        this,
                                        arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                                        101
                                    )
                                }
                            }

                            // The manager and both layouts are kept in repeller fields so that
                            // updateNotification can rebuild the notification later.
                            mNotificationManager =
                                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                            notificationLayout =
                                RemoteViews(packageName, R.layout.sound_notification_small).apply {
                                    setTextViewText(R.id.notificationTitle, "Attention! Playing ultrasound!")
                                }
                            notificationLayoutLarge = RemoteViews(packageName, R.layout.sound_notification_large).apply {
                                setTextViewText(R.id.notificationTitle,"Attention! Playing ultrasound!")
                            }
                            // Each button in the large layout sends its own action string through
                            // createActionIntent, so the notification can control playback without
                            // opening the screen.
                            notificationLayoutLarge?.setImageViewResource(R.id.notBtnPlayPause,R.drawable.btn_play)
                            notificationLayoutLarge?.setImageViewResource(R.id.notBtnStop,R.drawable.btn_stop)
                            notificationLayoutLarge?.setImageViewResource(R.id.notBtnExit,R.drawable.back)
                            notificationLayoutLarge?.setOnClickPendingIntent(R.id.notBtnPlayPause, createActionIntent(this, "MOSQUITO_REPELLER_US.play"))
                            notificationLayoutLarge?.setOnClickPendingIntent(R.id.notBtnStop, createActionIntent(this, "MOSQUITO_REPELLER_US.stop"))
                            notificationLayoutLarge?.setOnClickPendingIntent(R.id.notBtnExit, createActionIntent(this, "MOSQUITO_REPELLER_US.exit"))
                            notificationBuilder = NotificationCompat.Builder(this@with, "MOSQUITO_REPELLER_NOTIFICATION").apply {
                                setSmallIcon(R.drawable.ic_launcher)
                                setStyle(NotificationCompat.DecoratedCustomViewStyle())
                                setCustomContentView(notificationLayout)
                                setCustomBigContentView(notificationLayoutLarge)
                                setPriority(NotificationCompat.PRIORITY_DEFAULT)
                            }

                            // From Android 8 on, a notification needs a channel. The channel is
                            // registered before notify, and its id must match the builder's
                            // channel id.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                ChannelHelper.prepare()
                                val channel = ChannelHelper.create()
                                mNotificationManager.createNotificationChannel(channel)
                                notificationBuilder?.setChannelId("MOSQUITO_REPELLER_NOTIFICATION")
                            }
                            // Posting under id 254 means a later notify or cancel with the same id
                            // replaces or removes this notification.
                            notificationBuilder?.let { builder ->
                                mNotificationManager.notify(254, builder.build())
                                //Playing notification
                                notificationActive = true
                            }
                            // The notification is refreshed at once to reflect whether the tone
                            // generator is muted.
                            updateNotification(toneGenerator.muted)
                        }
                        // playing is set even when neither player started, so the next tap always
                        // goes to resetToIdle.
                        playing = true
                    }
                }
            }
            1 -> {
                val info = MosquitoInfoFragment()
                // The fragment replaces whatever is in the root container under a tag, with no
                // back stack entry. commit is asynchronous, so the fragment is attached later.
                repeller.supportFragmentManager.commit(false) {
                    replace(repeller.mosquitoRepeller.root.id, info, "MosquitoInfo")
                }
                // adsShown is set once the info screen has been requested.
                repeller.adsShown = true
            }
            2 -> {
                val tips = TipsRecipesFragment()
                repeller.supportFragmentManager.commit(false) {
                    replace(repeller.mosquitoRepeller.root.id, tips, "MosquitoTipsAndRecipes")
                }
                // paused is set once the tips screen has been requested.
                repeller.paused = true
            }
            else -> {
                // Every code other than 0, 1 and 2, including negative ones, opens the Settings
                // activity.
                repeller.openActivity(Settings::class.java)
            }
        }
    }
}
