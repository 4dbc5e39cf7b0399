/*
 * Robolectric checks of the species info screen and the tips screen shown over the main screen.
 * The language is set to Romanian so that the missing translated files make both screens log a
 * fallback and read the default files. open builds a fresh main screen, taps a button and idles so
 * the fragment transaction runs. assertClosed confirms that back removes the screen without
 * finishing the activity. The credit link's behavior depends on the connectivity state that the
 * shadows set.
 */
package app.mosquito.ui

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import ro.priravik.mosquitorepeller.MosquitoRepeller
import ro.priravik.mosquitorepeller.R

@RunWith(RobolectricTestRunner::class)
class PagerTest {
    private val app: Context get() = RuntimeEnvironment.getApplication()

    /**
     * commit, not apply, writes the language before any activity is built.
     */
    @Before
    fun setUp() {
        // "ro" has no mosquitoes_ro.json / tips_recipes_ro.json: the default files are read.
        app.getSharedPreferences("mosquitoRepeller", Context.MODE_PRIVATE).edit()
            .putString("APP_LANGUAGE", "ro_RO").commit()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Taps [button] on a new main screen and returns it with the screen it shows. */
    private fun open(button: Int): Pair<MosquitoRepeller, Fragment> {
        // setup runs the activity through create, start, resume and visible.
        val activity = Robolectric.buildActivity(MosquitoRepeller::class.java).setup().get()
        activity.findViewById<View>(button).performClick()
        idle()
        // The shown screen lives in the container under the root's id, and !! fails the test if
        // nothing was added.
        val shown = activity.supportFragmentManager.findFragmentById(activity.mosquitoRepeller.root.id)!!
        return activity to shown
    }

    /**
     * Reads only the pages the ViewPager has created as children, in child order, so callers check
     * with contains rather than by page index.
     */
    private fun pageText(pager: ViewPager, id: Int): List<String> =
        (0 until pager.childCount).map { pager.getChildAt(it).findViewById<TextView>(id).text.toString() }

    private fun assertClosed(activity: MosquitoRepeller, shown: Fragment) {
        // Idle first, because removing the fragment goes through an asynchronous commit.
        idle()
        assertNull(activity.supportFragmentManager.findFragmentById(activity.mosquitoRepeller.root.id))
        assertFalse(shown.isAdded)
        // Back closed only the overlaid screen, not the app.
        assertFalse(activity.isFinishing)
    }

    @Test
    fun infoShowsSpeciesSwipesAndBackButtonCloses() {
        val (activity, shown) = open(R.id.mosquitoInfo)
        assertTrue(shown is MosquitoInfoFragment)
        assertTrue(ShadowLog.getLogsForTag("M:>>>>").any { it.msg == "No translate for lang ro." })
        val pager = shown.requireView().findViewById<ViewPager>(R.id.viewPager)
        // Three species, with "Aedes aegypti" among the first pages created.
        assertEquals(3, pager.adapter!!.count)
        assertTrue(pageText(pager, R.id.scientificName).contains("Aedes aegypti"))
        // After page 1 is selected, the created pages must include "Culex pipiens".
        pager.currentItem = 1
        idle()
        assertEquals(1, pager.currentItem)
        assertTrue(pageText(pager, R.id.scientificName).contains("Culex pipiens"))
        shown.requireView().findViewById<View>(R.id.btnBack).performClick()
        assertClosed(activity, shown)
    }

    @Test
    fun tipsShowsTipsSwipesAndSystemBackCloses() {
        val (activity, shown) = open(R.id.mosquitoTips)
        assertTrue(shown is TipsRecipesFragment)
        assertTrue(ShadowLog.getLogsForTag("M:>>>>").any { it.msg == "No translate for lang ro." })
        val pager = shown.requireView().findViewById<ViewPager>(R.id.viewPager)
        assertEquals(3, pager.adapter!!.count)
        assertTrue(pageText(pager, R.id.title).contains("Empty standing water"))
        // false skips the smooth scroll, so the page changes without animation.
        pager.setCurrentItem(1, false)
        idle()
        assertEquals(1, pager.currentItem)
        assertTrue(pageText(pager, R.id.title).contains("Sleep under a net"))
        // System back goes through BackPressCallback type 1, which removes the shown fragment.
        activity.onBackPressedDispatcher.onBackPressed()
        assertClosed(activity, shown)
    }

    @Test
    fun creditOpensItsLinkOnlineAndToastsOffline() {
        val (activity, shown) = open(R.id.mosquitoInfo)
        val credit = shown.requireView().findViewById<ViewPager>(R.id.viewPager)
            .getChildAt(0).findViewById<TextView>(R.id.imageCopy)
        // The credit on the first species page is a clickable text.
        assertEquals("Placeholder picture; about the species: Wikipedia", credit.text.toString())

        shadowOf(activity).clearNextStartedActivities() // onCreate's permission request
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        // A Wi-Fi transport on the active network counts as online.
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        credit.performClick()
        // Online, the click starts a chooser that wraps a VIEW intent for the species' article.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val view = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("https://en.wikipedia.org/wiki/Aedes_aegypti", view.dataString)

        // Without active network info the app treats itself as offline.
        shadowOf(cm).setActiveNetworkInfo(null)
        credit.performClick()
        // Offline, nothing is started and a toast is shown instead.
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals("No internet", ShadowToast.getTextOfLatestToast())
    }
}
