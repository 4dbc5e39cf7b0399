/*
 * Drives the Settings screen and the main screen around it under Robolectric. It covers reading
 * saved values, saving switches and frequency fields, picking a language, opening links and going
 * back. All tests use the app's mosquitoRepeller preferences, which Robolectric starts empty for
 * each test. They follow the app from screen to screen through the shadow's next started activity.
 */
package ro.priravik.mosquitorepeller

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.os.SystemClock
import android.text.Spanned
import android.text.style.URLSpan
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowToast
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val prefs = RuntimeEnvironment.getApplication()
        .getSharedPreferences("mosquitoRepeller", Context.MODE_PRIVATE)

    /**
     * setup takes the activity through create, start and resume and makes it visible, so listeners
     * set during start-up are in place before any click.
     */
    private fun settings() = Robolectric.buildActivity(Settings::class.java).setup().get()
    /**
     * Runs the tasks queued on the main looper, such as posted selection callbacks and fragment
     * transactions.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun Settings.switch(id: Int) = findViewById<SwitchCompat>(id)
    private fun Settings.field(id: Int) = findViewById<EditText>(id)
    private fun Settings.visible(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun menuButtonOpensSettingsShowingSavedValues() {
        // apply updates the in-memory preferences at once, so the activities built next already
        // see these values.
        prefs.edit().putBoolean("APP_USE_BIRD_SOUND", true).putInt("APP_MAX_FREQUENCY", 21000).apply()
        val main = Robolectric.buildActivity(MosquitoRepeller::class.java).setup().get()
        main.findViewById<View>(R.id.mosquitoMenu).performClick()
        val next = shadowOf(main).nextStartedActivity
        assertEquals(Settings::class.java.name, next.component!!.className)
        assertTrue(main.isFinishing)

        val s = Robolectric.buildActivity(Settings::class.java, next).setup().get()
        // Ultrasound shows on although it was never stored, and bird shows on only because it was
        // saved. The unset minimum field shows 18000, while the saved maximum shows 21000.
        assertEquals(listOf(true, false, false, true),
            listOf(R.id.useUltraSound, R.id.useVariableFrequency, R.id.useRandomFrequency, R.id.useBirdSound)
                .map { s.switch(it).isChecked })
        assertEquals("18000", s.field(R.id.setMinFreq).text.toString())
        assertEquals("21000", s.field(R.id.setMaxFreq).text.toString())
        assertEquals("1.0.20231115", s.findViewById<TextView>(R.id.appVersionCode).text)
        val copyright = s.findViewById<TextView>(R.id.copyright).text as Spanned
        assertEquals("https://en.wikipedia.org/wiki/Mosquito",
            copyright.getSpans(0, copyright.length, URLSpan::class.java).single().url)
        assertFalse(s.visible(R.id.adsSettings) || s.visible(R.id.resetAdvertisingConsent))
    }

    @Test
    fun switchesAreSavedAndKeepTheirRules() {
        val s = settings()
        // Reads stored booleans, counting a missing key as false.
        fun state(vararg keys: String) = keys.map { prefs.getBoolean(it, false) }
        s.switch(R.id.useBirdSound).performClick()
        s.switch(R.id.useRandomFrequency).performClick()
        s.switch(R.id.useVariableFrequency).performClick()
        // Random was switched on first. Switching variable on stored random as off and unchecked
        // it, so the two modes are never on together.
        assertEquals(listOf(true, true, false),
            state("APP_USE_BIRD_SOUND", "APP_USE_VARIABLE_FREQUENCY", "APP_USE_RANDOM_FREQUENCY"))
        assertFalse(s.switch(R.id.useRandomFrequency).isChecked)
        s.switch(R.id.useRandomFrequency).performClick()
        assertEquals(listOf(false, true), state("APP_USE_VARIABLE_FREQUENCY", "APP_USE_RANDOM_FREQUENCY"))
        assertFalse(s.switch(R.id.useVariableFrequency).isChecked)

        // Ultrasound starts on, so this click turns it off, and both frequency modes go off with
        // it.
        s.switch(R.id.useUltraSound).performClick()
        assertEquals(listOf(false, false), state("APP_USE_VARIABLE_FREQUENCY", "APP_USE_RANDOM_FREQUENCY"))
        assertFalse(prefs.getBoolean("APP_USE_ULTRASOUND", true))
        assertFalse(s.switch(R.id.useVariableFrequency).isChecked || s.switch(R.id.useRandomFrequency).isChecked)
    }

    @Test
    fun frequencyFieldsClampOnDone() {
        val s = settings()
        // Kotlin lists give component1 to component4, so each row unpacks, and its Any items need
        // the casts. Done on 35000 in the minimum field shows and stores 28000, and 0 in the
        // maximum field shows and stores 1.
        for ((id, typed, shown, key) in listOf(
            listOf(R.id.setMinFreq, "35000", "28000", "APP_MIN_FREQUENCY"),
            listOf(R.id.setMaxFreq, "0", "1", "APP_MAX_FREQUENCY"))) {
            val field = s.field(id as Int)
            field.setText(typed as String)
            field.onEditorAction(EditorInfo.IME_ACTION_DONE)
            assertEquals(shown, field.text.toString())
            assertEquals((shown as String).toInt(), prefs.getInt(key as String, 0))
        }
    }

    @Test
    fun saveStoresFieldsAndOpensMainScreenUsingThem() {
        // Each row gets a fresh Settings. Valid text is saved as typed, while an empty minimum and
        // a non-number maximum reach the main screen as 15000 and 20000.
        for ((min, max, saved) in listOf(
            Triple("16000", "21000", 16000 to 21000), Triple("", "x", 15000 to 20000))) {
            val s = settings()
            s.field(R.id.setMinFreq).setText(min)
            s.field(R.id.setMaxFreq).setText(max)
            s.findViewById<View>(R.id.btnSave).performClick()
            assertTrue(s.isFinishing)
            val next = shadowOf(s).nextStartedActivity
            val main = Robolectric.buildActivity(MosquitoRepeller::class.java, next).setup().get()
            assertEquals(saved, main.minFrequency to main.maxFrequency)
        }
    }

    @Test
    fun languagePickedAfterFirstTouchIsSavedAppliedAndReopensSettings() {
        // Robolectric's own setSelection reports a null row view; Android's selects through layout
        System.setProperty("robolectric.useRealSpinnerSelection", "true")
        try {
            val s = settings()
            val spinner = s.findViewById<Spinner>(R.id.changeLanguage)
            // a selection before the user's first touch (as while the screen builds) saves nothing
            spinner.setSelection(2)
            idle()
            assertFalse(prefs.contains("APP_LANGUAGE"))
            assertNull(shadowOf(s).nextStartedActivity)

            // An ACTION_DOWN touch on the spinner counts as the user's first touch, after which a
            // selection is saved.
            val now = SystemClock.uptimeMillis()
            spinner.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
            spinner.setSelection(1)
            // Item 1 is stored as ro_RO, made the default Locale and announced in a toast, and
            // Settings then restarts itself.
            idle()
            assertEquals("ro_RO", prefs.getString("APP_LANGUAGE", null))
            assertEquals(Locale("ro", "RO"), Locale.getDefault())
            assertEquals("Language Română selected.", ShadowToast.getTextOfLatestToast())
            assertTrue(s.isFinishing)
            assertEquals(Settings::class.java.name, shadowOf(s).nextStartedActivity.component!!.className)
        } finally {
            // The property is cleared in finally, so later tests get Robolectric's usual spinner
            // selection even when an assertion fails.
            System.clearProperty("robolectric.useRealSpinnerSelection")
        }
    }

    @Test
    fun linksOpenChooserWhenOnlineElseToastNoInternet() {
        val site = "https://apps.repellerapp.example/android/mosquitorepeller/"
        val play = "http://play.google.com/store/apps/details?id=com.example.mosquitorepeller"
        val s = settings()
        // Clicks a link and returns the URL inside the chooser it started, or null when nothing
        // started. Each read takes the next started intent off the shadow's queue, so one click's
        // intent never turns up for the next click.
        fun opened(id: Int): String? {
            s.findViewById<View>(id).performClick()
            val chooser = shadowOf(s).nextStartedActivity ?: return null
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            @Suppress("DEPRECATION")
            return (chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))!!.dataString
        }
        assertEquals(site + "terms.php#terms-and-conditions", opened(R.id.termsAndConditions))
        assertEquals(site + "terms.php#privacy_policy", opened(R.id.privacyPolicy))
        assertEquals(site + "index.php", opened(R.id.support))
        assertEquals(play, opened(R.id.rateUs))
        // Once the device manufacturer changes, the same rate button points to that maker's store
        // instead.
        ShadowBuild.setManufacturer("Samsung")
        assertEquals("https://apps.samsung.com/appquery/AppRating.as?appId=com.example.mosquitorepeller",
            opened(R.id.rateUs))

        // Without an active network no chooser starts, and a No internet toast shows instead.
        shadowOf(s.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        assertNull(opened(R.id.support))
        assertEquals("No internet", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun backClosesInfoScreenThenAppAndLeavesSettingsForMainScreen() {
        val main = Robolectric.buildActivity(MosquitoRepeller::class.java).setup().get()
        main.findViewById<View>(R.id.mosquitoInfo).performClick()
        idle()
        // The info fragment is looked up in the container whose id is that of the main screen's
        // layout root.
        val root = main.mosquitoRepeller.root.id
        assertTrue(main.supportFragmentManager.findFragmentById(root) != null)
        // The first back press only pops the info fragment. The second, with no fragment left,
        // finishes the main screen.
        main.onBackPressedDispatcher.onBackPressed()
        idle()
        assertNull(main.supportFragmentManager.findFragmentById(root))
        assertFalse(main.isFinishing)
        main.onBackPressedDispatcher.onBackPressed()
        assertTrue(main.isFinishing)

        val s = settings()
        s.field(R.id.setMinFreq).setText("16000")
        // Back from Settings starts the main screen without storing the typed minimum.
        s.onBackPressedDispatcher.onBackPressed()
        assertTrue(s.isFinishing)
        assertEquals(MosquitoRepeller::class.java.name, shadowOf(s).nextStartedActivity.component!!.className)
        assertFalse(prefs.contains("APP_MIN_FREQUENCY"))
    }
}
