/*
 * Robolectric checks of the main screen's ads. The tests cover the banner's placement, the
 * interstitial that loads once the window shows, the close button that shows it, and the dismissal
 * that saves an ad-free deadline in the "mosquitoRepeller" preferences. start brings the activity
 * only to resumed, so the posted load is still pending until idle makes the window visible and
 * runs the looper. The banner's AdManager is reached through the listener attached to the AdView
 * inside the googleAds container.
 */
package app.ads

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.gms.ads.AdView
import com.google.android.gms.internal.ads.zj
import java.util.Calendar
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
import org.robolectric.shadows.ShadowLog
import p2.j2_2
import ro.priravik.mosquitorepeller.MosquitoRepeller
import ro.priravik.mosquitorepeller.R

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    private val controller = Robolectric.buildActivity(MosquitoRepeller::class.java)
    private lateinit var screen: MosquitoRepeller
    private lateinit var ads: ConstraintLayout

    // Starts the main screen up to resumed: the banner's load, posted, is still pending (setup()'s
    // visible() would run it). Returns the banner's AdManager.
    private fun start(): AdManager {
        // visible() is left out on purpose so the tests can observe the state before the load.
        screen = controller.create().start().postCreate(null).resume().get()
        ads = screen.findViewById(R.id.googleAds)
        // single fails unless the container holds exactly one AdView.
        val banner = (0 until ads.childCount).map { ads.getChildAt(it) }.single { it is AdView } as AdView
        return (banner.adListener as AdOverlayController).presenter
    }

    // Shows the window; the main looper then runs what was posted.
    private fun idle() {
        controller.visible()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun mainScreenStartsSdkAndShowsBannerAtBottom() {
        val m = start()
        assertTrue(j2_2.c().d)
        val banner = m.adView
        assertEquals(ads, banner.parent)
        assertEquals(ads.id, (banner.layoutParams as ConstraintLayout.LayoutParams).bottomToBottom)
        // The container's bottom margin equals the navigation bar height, so the banner sits just
        // above that bar.
        assertEquals(screen.navigationBarHeight(), (ads.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin)
        // The close button stays hidden until an interstitial has loaded.
        assertEquals(View.INVISIBLE, m.closeButton.visibility)
        assertFalse(m.interstitialLoaded)
        idle()
        assertEquals(View.VISIBLE, m.closeButton.visibility)
        assertTrue(m.interstitialLoaded)
        assertTrue(m.interstitialAd is zj)
    }

    @Test
    fun closeButtonShowsInterstitialAndDismissSavesAdFreeDeadline() {
        val m = start()
        idle()
        // Clicking close detaches both the banner and the button from the container.
        m.closeButton.performClick()
        assertNull(m.adView.parent)
        assertNull(m.closeButton.parent)
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("mosquitoRepeller", Context.MODE_PRIVATE)
        // No deadline exists until the interstitial is dismissed.
        assertFalse(prefs.contains("KEY_FREE_ADS_INTERVAL"))
        val before = Calendar.getInstance().timeInMillis
        (m.interstitialAd as zj).dismiss()
        val after = Calendar.getInstance().timeInMillis
        val deadline = prefs.getLong("KEY_FREE_ADS_INTERVAL", -1)
        // The deadline is the dismissal time plus 300,000 ms (five minutes). A dismissal at
        // 1,000,000 ms saves 1,300,000, and the range allows for the clock moving during the call.
        assertTrue(deadline in before + 300_000..after + 300_000)
    }

    @Test
    fun failedInterstitialLoadIsLoggedAndNothingIsShown() {
        val m = start()
        // The unit id is replaced before idle runs the posted load, so that load fails.
        m.adUnitId = ""
        idle()
        assertTrue(ShadowLog.getLogsForTag("Google Ads").any { it.msg == "Invalid request: the ad unit id is empty." })
        assertFalse(m.interstitialLoaded)
        assertNull(m.interstitialAd)
        // With no interstitial loaded, a click still clears the container, leaving no child views
        // at all.
        m.closeButton.performClick()
        assertEquals(0, ads.childCount)
    }
}
