/*
 * Builds the launcher's activity, optionally walks to another screen through its buttons, and lets
 * queued main-thread work finish. It then draws the shown window into a bitmap and saves it as a
 * PNG file. Native graphics mode makes Canvas really paint. The qualifiers fix a 400 by 800 dp
 * screen at xhdpi, which is 800 by 1600 pixels.
 */
package ro.priravik.mosquitorepeller

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (README): Robolectric plays the host. It starts the app as the launcher does,
 * opens the screen named by -Dscreen (settings, info, tips) through the app's own buttons, and
 * writes a picture of the screen to target/. Not one of the tests: it runs only with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp-xhdpi")
class StartApp {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val main = Robolectric.buildActivity(Class.forName(launch.component!!.className) as Class<Activity>, launch)
            .setup().get()
        // A missing or empty screen property means main. Any value outside the three cases also
        // leaves main shown and only names the file.
        val screen = System.getProperty("screen").orEmpty().ifEmpty { "main" }
        var shown = main
        when (screen) {
            "settings" -> {
                main.findViewById<View>(R.id.mosquitoMenu).performClick()
                // Settings is a separate activity, so it is built from the intent the menu
                // started. Info and tips open within the main screen, which stays the one drawn.
                shown = Robolectric.buildActivity(Settings::class.java, shadowOf(main).nextStartedActivity).setup().get()
            }
            "info" -> main.findViewById<View>(R.id.mosquitoInfo).performClick()
            "tips" -> main.findViewById<View>(R.id.mosquitoTips).performClick()
        }
        // Queued work, such as fragment transactions from the info and tips buttons, runs now,
        // before drawing.
        shadowOf(Looper.getMainLooper()).idle()
        val view = shown.window.decorView
        val picture = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(picture))
        val file = File("target/screen-$screen.png").absoluteFile
        // PNG is lossless, so the quality of 100 is ignored.
        file.outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen written to $file")
    }
}
