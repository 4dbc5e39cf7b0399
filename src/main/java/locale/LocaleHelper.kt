/*
 * Applies a saved language code to the process default locale and to one context's resources. The
 * code's parts are split on "_".
 */
package locale

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

object LocaleHelper {

    /**
     * Turns a saved code such as "en_US" into a Locale, makes it the default and the context's
     * resources' locale, and returns it.
     */
    @JvmStatic
    fun applyLocale(context: Context, code: String): Locale {
        // "ro_RO" splits into ["ro", "RO"] and becomes Locale("ro", "RO"); "ro" alone gives a
        // language-only locale. Any part after the second is ignored.
        val parts = code.split("_")
        val locale = if (parts.size > 1) Locale(parts[0], parts[1]) else Locale(parts[0])
        Locale.setDefault(locale)
        val resources = context.resources
        // A copy of the current configuration is changed and then applied, so every setting except
        // the locale carries over.
        val configuration = Configuration(resources.configuration)
        configuration.setLocale(locale)
        @Suppress("DEPRECATION")
        resources.updateConfiguration(configuration, resources.displayMetrics)
        return locale
    }
}
