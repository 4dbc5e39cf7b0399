/*
 * Both helpers resolve framework resources by name at run time, so a device that lacks one of them
 * just reports no navigation bar.
 */
package base

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity

/**
 * Parent of both screens: the navigation bar the ads and the save button are raised above, and
 * moving from one screen to the other.
 */
open class BaseActivity : AppCompatActivity() {

    // The bar's height in px, 0 when the device shows no on-screen navigation bar.
    fun navigationBarHeight(): Int {
        if (!hasNavigationBar(this)) return 0
        // getIdentifier returns 0 when the framework has no such dimen, which is why the code
        // checks id > 0. The size is converted to whole pixels.
        val id = resources.getIdentifier("navigation_bar_height", "dimen", "android")
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }

    // Starts the other screen and finishes this one, so the started one reads the saved settings
    // anew in its onCreate.
    fun openActivity(activityClass: Class<*>) {
        startActivity(Intent(this, activityClass))
        // Calling finish right after starting the other screen leaves only one of the two screens
        // on the back stack.
        finish()
    }

    companion object {
        @JvmStatic
        fun hasNavigationBar(context: Context): Boolean {
            // A missing flag resolves to id 0, and that counts as having no bar.
            val id = context.resources.getIdentifier("config_showNavigationBar", "bool", "android")
            return id > 0 && context.resources.getBoolean(id)
        }
    }
}
