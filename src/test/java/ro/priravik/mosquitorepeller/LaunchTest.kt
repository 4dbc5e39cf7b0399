/*
 * Starts the app the way the launcher does. It checks that the main screen shows its controls,
 * applies the stored minimum frequency and language, and pins a home-screen shortcut.
 */
package ro.priravik.mosquitorepeller

import android.app.Activity
import android.content.Intent
import android.content.pm.ShortcutManager
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    @Test
    fun launcherIntentOpensMainScreenWithItsControlsAndSettings() {
        val app = RuntimeEnvironment.getApplication()
        val prefs = app.getSharedPreferences("mosquitoRepeller", 0)
        // These are seeded before the activity is built, so its start-up reads a minimum of 16000
        // and the ro_RO language.
        prefs.edit().putString("APP_LANGUAGE", "ro_RO").putInt("APP_MIN_FREQUENCY", 16000).commit()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(Intent.ACTION_MAIN, launch.action)
        @Suppress("UNCHECKED_CAST")
        val screen = Class.forName(launch.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(screen, launch).setup().get()
        for (id in intArrayOf(R.id.mosquitoRepel, R.id.volSlider, R.id.googleAds)) {
            assertTrue(activity.findViewById<View>(id).isShown)
        }
        assertEquals(16000, (activity as MosquitoRepeller).minFrequency)
        // ro_RO is applied as the default Locale ro-RO, not just stored.
        assertEquals(Locale("ro", "RO"), Locale.getDefault())
        // The home-screen shortcut is asked for once: the flag keeps later starts from asking.
        val shortcuts = app.getSystemService(ShortcutManager::class.java)
        assertEquals(listOf("shortcut"), shortcuts.pinnedShortcuts.map { it.id })
        assertTrue(prefs.getBoolean("PREF_KEY_SHORTCUT_ADDED", false))
    }
}
