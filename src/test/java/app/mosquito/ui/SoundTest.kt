/*
 * Robolectric checks of the main screen's sound. They cover the fixed tone, the sweep and random
 * modes, bird sound, the ongoing notification and its buttons, the volume slider, and release on
 * destroy. start clears the "mosquitoRepeller" preferences, writes the given settings and then
 * builds the activity through setup. Taps and notification presses idle the main looper so posted
 * work runs before anything is asserted. stopSound destroys any activity still alive afterwards,
 * so a playing track never carries into the next test.
 */
package app.mosquito.ui

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.media.AudioTrack
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.ImageView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.util.concurrent.ConcurrentHashMap
import ro.priravik.mosquitorepeller.MosquitoRepeller
import ro.priravik.mosquitorepeller.R

@RunWith(RobolectricTestRunner::class)
class SoundTest {
    private val app = RuntimeEnvironment.getApplication()
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))
    private lateinit var controller: ActivityController<MosquitoRepeller>
    private val repeller get() = controller.get()

    private fun start(vararg settings: Pair<String, Any>): MosquitoRepeller {
        // Clearing first stops settings from an earlier test leaking into this one.
        val editor = app.getSharedPreferences("mosquitoRepeller", Context.MODE_PRIVATE).edit().clear()
        for ((key, value) in settings) {
            // Int values go through putInt and anything else is cast to Boolean, so any other type
            // throws ClassCastException.
            if (value is Int) editor.putInt(key, value) else editor.putBoolean(key, value as Boolean)
        }
        // commit writes synchronously, so the settings are in place before the activity is built.
        editor.commit()
        controller = Robolectric.buildActivity(MosquitoRepeller::class.java).setup()
        return repeller
    }

    private fun tapRepel() {
        repeller.mosquitoRepeller.mosquitoRepel.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    // The notification button's broadcast, then the activity intent it starts, as Android delivers it.
    private fun press(action: String) {
        // A new receiver instance is used because only onReceive is called; the activity intent it
        // starts is then taken from the shadow's queue and delivered through newIntent.
        MosquitoRepeller.UltraSoundPlayerBroadcast().onReceive(app, Intent(action))
        controller.newIntent(shadowOf(app).nextStartedActivity)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun playPauseIcon(): Int {
        // single fails unless exactly one notification is posted. Its big RemoteViews are inflated
        // into a throwaway FrameLayout so the button's drawable can be read.
        val views = notifications.allNotifications.single().bigContentView.apply(app, FrameLayout(app))
        return shadowOf(views.findViewById<ImageView>(R.id.notBtnPlayPause).drawable).createdFromResId
    }

    @After
    fun stopSound() {
        // Tests that destroy their own activities in loops would otherwise be destroyed twice; the
        // isDestroyed check prevents that.
        if (::controller.isInitialized && !repeller.isDestroyed) controller.destroy()
    }

    @Test
    fun repelPlaysFixedToneWithNotificationAndTapAgainGoesIdle() {
        val r = start()
        val b = r.mosquitoRepeller
        tapRepel()
        val tone = r.toneGenerator
        assertTrue(tone.playing)
        // With no settings, the fixed tone plays at 18000 Hz.
        assertEquals(18000, tone.frequency)
        // The tone's volume is the slider value divided by 100, so 50 gives 0.5.
        assertEquals(b.volSlider.value / 100, tone.volume)
        assertEquals(AudioTrack.PLAYSTATE_PLAYING, tone.track.playState)
        for (button in listOf(b.mosquitoInfo, b.mosquitoTips, b.mosquitoMenu)) {
            // While sound plays, the other buttons are dimmed to 0.2 and lose their click
            // listeners.
            assertEquals(0.2f, button.alpha)
            assertFalse(button.hasOnClickListeners())
        }
        assertFalse(b.volSlider.isEnabled)
        val n = notifications.allNotifications.single()
        assertEquals("MOSQUITO_REPELLER_NOTIFICATION", n.channelId)
        // The channel must be registered with the system as well as named on the notification.
        assertNotNull(app.getSystemService(NotificationManager::class.java).getNotificationChannel("MOSQUITO_REPELLER_NOTIFICATION"))
        val views = n.bigContentView.apply(app, FrameLayout(app))
        // The play/pause, stop and exit buttons each carry a click action.
        for (id in listOf(R.id.notBtnPlayPause, R.id.notBtnStop, R.id.notBtnExit)) {
            assertTrue(views.findViewById<ImageView>(id).hasOnClickListeners())
        }

        // A second tap on repel stops all sound and returns the screen to idle.
        tapRepel()
        assertFalse(r.playing || tone.playing)
        assertEquals(AudioTrack.PLAYSTATE_STOPPED, tone.track.playState)
        assertTrue(notifications.allNotifications.isEmpty())
        assertEquals(R.drawable.mosquito_off, shadowOf(b.mosquitoRepel.drawable).createdFromResId)
        assertTrue(b.volSlider.isEnabled)
        for (button in listOf(b.mosquitoInfo, b.mosquitoTips, b.mosquitoMenu)) assertEquals(1f, button.alpha)
        // Once idle, the tips button works again and adds its fragment under its tag.
        b.mosquitoTips.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(r.supportFragmentManager.findFragmentByTag("MosquitoTipsAndRecipes"))
    }

    @Test
    fun sweepAndRandomRunOnlyWithAnUpperFrequency() {
        for (mode in listOf("APP_USE_VARIABLE_FREQUENCY", "APP_USE_RANDOM_FREQUENCY")) {
            // An upper frequency of 19000 gives the loops a range to move through.
            start(mode to true, "APP_MAX_FREQUENCY" to 19000)
            tapRepel()
            // looping is the keep-running flag of the sweep and random loops.
            assertTrue(repeller.toneGenerator.playing && repeller.toneGenerator.looping)
            assertEquals(AudioTrack.PLAYSTATE_PLAYING, repeller.toneGenerator.track.playState)
            tapRepel()
            assertFalse(repeller.toneGenerator.playing || repeller.toneGenerator.looping)
            // The activity is destroyed before the next start so its tracks are released.
            controller.destroy()

            // An upper frequency of -1 means none, so the mode can't run.
            start(mode to true, "APP_MAX_FREQUENCY" to -1)
            tapRepel()
            // The fixed tone: playing, without the loops' keep-running flag.
            assertTrue(repeller.toneGenerator.playing)
            assertFalse(repeller.toneGenerator.looping)
            controller.destroy()
        }
    }

    @Test
    fun sweepWritesTheToneOfTheCurrentFrequency() {
        val r = start("APP_USE_VARIABLE_FREQUENCY" to true, "APP_MAX_FREQUENCY" to 19000)
        val tone = r.toneGenerator
        // A track that notes each written block by its second sample, which falls as 18000..19000 Hz rises.
        val written = ConcurrentHashMap.newKeySet<Short>()
        // Setting the holder's track before the tap makes playback write through this subclass. It
        // matches the generator's rate, channel layout, encoding and buffer size. A concurrent set
        // is needed because the writes come from the playing loop while this thread reads.
        tone.trackHolder.value = object : AudioTrack(AudioManager.STREAM_MUSIC, tone.sampleRate, tone.channelConfig,
                tone.encoding, tone.minBufferSize, AudioTrack.MODE_STREAM) {
            override fun write(data: ShortArray, offset: Int, size: Int): Int {
                written.add(data[1])
                return super.write(data, offset, size)
            }
        }
        tapRepel()
        // A 1 ms tone is long enough to read the start frequency's second sample.
        val startSample = tone.createTone(18000, 1L)[1]
        val deadline = SystemClock.uptimeMillis() + 10_000
        // Waits up to 10 s for a block at another frequency, which shows the sweep has moved.
        while (written.all { it == startSample } && SystemClock.uptimeMillis() < deadline) Thread.sleep(5)
        written.clear()
        // Only the blocks written in the next 200 ms are checked.
        Thread.sleep(200)
        // Once the sweep has moved on, the start frequency is no longer written.
        assertTrue(written.isNotEmpty() && startSample !in written)
    }

    @Test
    fun birdSoundLoopsItsAssetWithOrWithoutUltrasound() {
        // Each 16-bit mono frame is two bytes, so half the byte count is the asset's length in
        // frames.
        val frames = app.assets.open("us_birds/bird_sound_001_mono.pcm").use { it.readBytes().size / 2 }
        for (ultrasound in listOf(true, false)) {
            val r = start("APP_USE_BIRD_SOUND" to true, "APP_USE_ULTRASOUND" to ultrasound)
            tapRepel()
            val track = r.birdSoundPlayer.track
            assertTrue(r.birdSoundPlayer.playing)
            // The ultrasound tone plays alongside the bird sound only when ultrasound is on.
            assertEquals(ultrasound, r.toneGenerator.playing)
            assertEquals(AudioTrack.PLAYSTATE_PLAYING, track.playState)
            // Both sounds share a single notification.
            assertEquals(1, notifications.allNotifications.size)
            val deadline = SystemClock.uptimeMillis() + 10_000
            // A playback head past the asset's length in frames shows the sound went on after the
            // end, so it looped.
            while (track.playbackHeadPosition <= frames && SystemClock.uptimeMillis() < deadline) Thread.sleep(5)
            assertTrue(track.playbackHeadPosition > frames)
            tapRepel()
            assertFalse(r.birdSoundPlayer.playing)
            controller.destroy()
        }
    }

    @Test
    fun notificationButtonsPauseResumeStopAndExit() {
        val r = start("APP_USE_BIRD_SOUND" to true)
        tapRepel()
        val tracks = listOf(r.toneGenerator.track, r.birdSoundPlayer.track)
        // btn_paused shows while sound plays, and the same play action both pauses and resumes
        // both tracks.
        assertEquals(R.drawable.btn_paused, playPauseIcon())

        press("MOSQUITO_REPELLER_US.play")
        for (t in tracks) assertEquals(AudioTrack.PLAYSTATE_PAUSED, t.playState)
        assertEquals(R.drawable.btn_play, playPauseIcon())
        press("MOSQUITO_REPELLER_US.play")
        for (t in tracks) assertEquals(AudioTrack.PLAYSTATE_PLAYING, t.playState)
        assertEquals(R.drawable.btn_paused, playPauseIcon())

        // Stop clears the notification and re-enables the slider, but the activity stays open.
        press("MOSQUITO_REPELLER_US.stop")
        assertFalse(r.playing || r.toneGenerator.playing || r.birdSoundPlayer.playing)
        assertTrue(notifications.allNotifications.isEmpty())
        assertTrue(r.mosquitoRepeller.volSlider.isEnabled)

        // Sound is started again first, so exit is seen stopping live sound and finishing the
        // activity.
        tapRepel()
        press("MOSQUITO_REPELLER_US.exit")
        assertFalse(r.toneGenerator.playing || r.birdSoundPlayer.playing)
        assertTrue(notifications.allNotifications.isEmpty())
        assertTrue(r.isFinishing)
    }

    @Test
    fun sliderVolumeIsPlayedAndSaved() {
        val r = start()
        val slider = r.mosquitoRepeller.volSlider
        // Touching at a quarter of the width moves the value, which must then differ from 50.
        val x = slider.width / 4f
        val y = slider.height / 2f
        val now = SystemClock.uptimeMillis()
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0))
        assertNotEquals(50f, slider.value)
        tapRepel()
        // The value is played and saved divided by 100, so 25 becomes 0.25.
        assertEquals(slider.value / 100, r.toneGenerator.volume)
        val saved = app.getSharedPreferences("mosquitoRepeller", Context.MODE_PRIVATE)
        assertEquals(slider.value / 100, saved.getFloat("APP_SOUND_VOLUME", -1f))
    }

    @Test
    fun leavingTheScreenStopsAndReleasesTheTracks() {
        val r = start("APP_USE_BIRD_SOUND" to true)
        tapRepel()
        // Destroying the activity, as when leaving the screen, must stop both players.
        controller.destroy()
        assertFalse(r.toneGenerator.playing || r.birdSoundPlayer.playing)
        for (t in listOf(r.toneGenerator.track, r.birdSoundPlayer.track)) {
            // STATE_UNINITIALIZED shows each track was released, not only stopped.
            assertEquals(AudioTrack.STATE_UNINITIALIZED, t.state)
            assertEquals(AudioTrack.PLAYSTATE_STOPPED, t.playState)
        }
        // The notification is removed along with the sound.
        assertTrue(notifications.allNotifications.isEmpty())
    }
}
