/*
 * Runs a settings screen. onCreate reads the shared preferences, applies the saved locale,
 * inflates the layout and checks that every required child view exists before wrapping the views
 * in a SettingsLayout binding; it then adjusts spacing for display cutouts and navigation bars.
 * onStart fills the views from the stored preferences and attaches listeners. Each listener gets
 * this activity and usually the binding, so they all act on the same views. The binding built in
 * onCreate is the shared state that onStart depends on; if it is null, onStart only registers the
 * back callback.
 */
package ro.priravik.mosquitorepeller

import android.content.SharedPreferences
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import base.BaseActivity
import base.LanguageAdapter
import androidx.viewbinding.ViewBindings as Checks
import databinding.SettingsLayout
import app.mosquito.ui.FrequencyLimitListener
import app.mosquito.ui.FrequencyToggleListener
import app.mosquito.ui.LanguageSelectListener
import app.mosquito.ui.MultiClickListener
import app.mosquito.ui.SettingsClickListener
import locale.LocaleHelper
import ro.priravik.artools.widget.ArDropDownSpinner
import switches.CheckedChangeListener
import androidx.core.text.HtmlCompat
import touch.TouchListener
import java.util.Locale

class Settings : BaseActivity() {
    lateinit var appPref: SharedPreferences
    @JvmField
    var binding: SettingsLayout? = null
    /**
     * Saved locale code, which onStart uses to preselect the language spinner row.
     */
    lateinit var prefLocale: String
    @JvmField
    var localeChanged = false
    lateinit var locale: Locale
    @JvmField
    var spinnerInitialized = false

    /**
     * Registered in onStart against this activity's lifecycle, so the dispatcher only calls it
     * while the activity is at least started and drops it once the activity is destroyed.
     */
    @JvmField
    val onBackPressedCallback = BackPressCallback(this, 2)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        appPref = getSharedPreferences("mosquitoRepeller", MODE_PRIVATE)
        // getString falls back to en_US when the key is absent.
        prefLocale = appPref.getString("APP_LANGUAGE", "en_US")!!
        locale = LocaleHelper.applyLocale(this, prefLocale)

        // Inflated without a parent, so it is not attached until setContentView below.
        val view = layoutInflater.inflate(R.layout.act_settings, null, false)

        // Reports the first required child view that the layout lacks
        fun missingView(id: Int): NullPointerException =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Each lookup either yields the view or throws a NullPointerException naming its resource,
        // so a layout missing any listed ID fails here rather than later. Views that are looked up
        // but not kept are still required, even though the binding does not take them.
        val adsSettings = Checks.findChildViewById<TextView>(view, R.id.adsSettings)
            ?: throw missingView(R.id.adsSettings)
        val appVersionCode = Checks.findChildViewById<TextView>(view, R.id.appVersionCode)
            ?: throw missingView(R.id.appVersionCode)
        Checks.findChildViewById<ImageView>(view, R.id.bottom_scroll_fade)
            ?: throw missingView(R.id.bottom_scroll_fade)
        val btnSave = Checks.findChildViewById<ImageView>(view, R.id.btnSave)
            ?: throw missingView(R.id.btnSave)
        val changeLanguage = Checks.findChildViewById<ArDropDownSpinner>(view, R.id.changeLanguage)
            ?: throw missingView(R.id.changeLanguage)
        Checks.findChildViewById<TextView>(view, R.id.changeLanguageLabel)
            ?: throw missingView(R.id.changeLanguageLabel)
        val copyright = Checks.findChildViewById<TextView>(view, R.id.copyright)
            ?: throw missingView(R.id.copyright)
        Checks.findChildViewById<TextView>(view, R.id.generalSettings)
            ?: throw missingView(R.id.generalSettings)
        Checks.findChildViewById<TextView>(view, R.id.labelMaxFreq)
            ?: throw missingView(R.id.labelMaxFreq)
        Checks.findChildViewById<TextView>(view, R.id.labelMinFreq)
            ?: throw missingView(R.id.labelMinFreq)
        Checks.findChildViewById<LinearLayout>(view, R.id.ll_language)
            ?: throw missingView(R.id.ll_language)
        val privacyPolicy = Checks.findChildViewById<TextView>(view, R.id.privacyPolicy)
            ?: throw missingView(R.id.privacyPolicy)
        val rateUs = Checks.findChildViewById<TextView>(view, R.id.rateUs)
            ?: throw missingView(R.id.rateUs)
        val resetAdvertisingConsent = Checks.findChildViewById<TextView>(view, R.id.resetAdvertisingConsent)
            ?: throw missingView(R.id.resetAdvertisingConsent)
        Checks.findChildViewById<ScrollView>(view, R.id.scrollSettings)
            ?: throw missingView(R.id.scrollSettings)
        val setMaxFreq = Checks.findChildViewById<EditText>(view, R.id.setMaxFreq)
            ?: throw missingView(R.id.setMaxFreq)
        val setMinFreq = Checks.findChildViewById<EditText>(view, R.id.setMinFreq)
            ?: throw missingView(R.id.setMinFreq)
        Checks.findChildViewById<ConstraintLayout>(view, R.id.settingHeader)
            ?: throw missingView(R.id.settingHeader)
        val settingTitle = Checks.findChildViewById<TextView>(view, R.id.settingTitle)
            ?: throw missingView(R.id.settingTitle)
        Checks.findChildViewById<ConstraintLayout>(view, R.id.setting_views)
            ?: throw missingView(R.id.setting_views)
        val support = Checks.findChildViewById<TextView>(view, R.id.support)
            ?: throw missingView(R.id.support)
        val termsAndConditions = Checks.findChildViewById<TextView>(view, R.id.termsAndConditions)
            ?: throw missingView(R.id.termsAndConditions)
        Checks.findChildViewById<TextView>(view, R.id.termsAndSupports)
            ?: throw missingView(R.id.termsAndSupports)
        Checks.findChildViewById<ImageView>(view, R.id.top_scroll_fade)
            ?: throw missingView(R.id.top_scroll_fade)
        val useBirdSound = Checks.findChildViewById<SwitchCompat>(view, R.id.useBirdSound)
            ?: throw missingView(R.id.useBirdSound)
        val useRandomFrequency = Checks.findChildViewById<SwitchCompat>(view, R.id.useRandomFrequency)
            ?: throw missingView(R.id.useRandomFrequency)
        val useUltraSound = Checks.findChildViewById<SwitchCompat>(view, R.id.useUltraSound)
            ?: throw missingView(R.id.useUltraSound)
        val useVariableFrequency = Checks.findChildViewById<SwitchCompat>(view, R.id.useVariableFrequency)
            ?: throw missingView(R.id.useVariableFrequency)

        // The cast assumes the layout root is a ConstraintLayout; any other root type throws
        // ClassCastException.
        val layout = view as ConstraintLayout
        // The arguments are positional, so their order must follow the SettingsLayout
        // constructor's parameter order.
        binding = SettingsLayout(
            layout,
            adsSettings,
            appVersionCode,
            btnSave,
            changeLanguage,
            copyright,
            privacyPolicy,
            rateUs,
            resetAdvertisingConsent,
            setMaxFreq,
            setMinFreq,
            settingTitle,
            support,
            termsAndConditions,
            useBirdSound,
            useRandomFrequency,
            useUltraSound,
            useVariableFrequency
        )
        setContentView(layout)

        // From R the activity's own display supplies the cutout; on Q the deprecated default
        // display is used. Either way it is null when the display has no cutout.
        if (SDK_INT >= Build.VERSION_CODES.Q) {
            val displayCutout =
                if (SDK_INT >= Build.VERSION_CODES.R) {
                    display?.cutout
                } else {
                    @Suppress("DEPRECATION")
                    windowManager.defaultDisplay.cutout
                }
            // Example: a safeInsetTop of 80 px gives the title a top padding of 85 px, which keeps
            // its text clear of the cutout.
            if (displayCutout != null && displayCutout.boundingRects.size > 0) {
                settingTitle.setPadding(
                    0, displayCutout.safeInsetTop + 5, 0, 0
                )
            }
        }

        // The margin is skipped only when there is no on-screen navigation bar and both BACK and
        // HOME are hardware keys. In every other case the save button is lifted by
        // navigationBarHeight().
        if (!BaseActivity.hasNavigationBar(this)) {
            val hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK)
            val hasHomeKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_HOME)
            // Both hardware keys present: the save button keeps its margin
            if (hasBackKey && hasHomeKey) {
                // Returning here ends onCreate, so any step added after this block would be
                // skipped on such devices.
                return
            }
        }
        // The params object is reassigned so the new bottom margin takes effect on the next
        // layout.
        val lp = btnSave.layoutParams as ConstraintLayout.LayoutParams
        lp.bottomMargin = navigationBarHeight()
        btnSave.layoutParams = lp
    }

    override fun onStart() {
        super.onStart()
        // Copied to a local so the null check holds for the whole block.
        val b = binding

        if (b != null) {
            val languageTitleArray: Array<String> = resources.getStringArray(R.array.language_title)
            val languagetitleList: ArrayList<String> = arrayListOf(*languageTitleArray)
            val languageLocaleArray: Array<String> =
                resources.getStringArray(R.array.language_locale)
            val languageLocaleList: ArrayList<String> = arrayListOf(*languageLocaleArray)
            // The title list feeds the adapter, while the locale list is used only to find the row
            // index, so the code treats the two arrays as parallel by position.
            var adapter = LanguageAdapter(
                this,
                languagetitleList
            )
            val languageIconsArray: Array<String> = resources.getStringArray(R.array.language_icons)
            val languageIconsList: ArrayList<String> = arrayListOf(*languageIconsArray)
            adapter.icons = languageIconsList

            b.changeLanguage.adapter = adapter

            // indexOf gives -1 when the saved locale is not listed, and maxOf clamps that to 0.
            // Example: an unlisted fr_FR gives -1, which becomes 0, so the first row is
            // preselected.
            val localeIndex = maxOf(languageLocaleList.indexOf(prefLocale), 0)

            b.changeLanguage.isSelected = false
            // The selection is made before LanguageSelectListener is attached below.
            b.changeLanguage.setSelection(localeIndex, false)

            b.changeLanguage.setOnTouchListener(TouchListener(1, this))
            b.changeLanguage.onItemSelectedListener =
                LanguageSelectListener(
                    this,
                    languageLocaleList,
                    languagetitleList
                )

            // When the keys are absent, ultrasound defaults to on and the other three options to
            // off.
            val useUltraSound = appPref.getBoolean("APP_USE_ULTRASOUND", true)
            val useVariableFrequency = appPref.getBoolean("APP_USE_VARIABLE_FREQUENCY", false)
            val useRandomFrequency = appPref.getBoolean("APP_USE_RANDOM_FREQUENCY", false)
            val useBirdSound = appPref.getBoolean("APP_USE_BIRD_SOUND", false)

            // States are restored before the change listeners are attached, so these assignments
            // run without any listener set.
            b.useUltraSound.isChecked = useUltraSound
            b.useVariableFrequency.isChecked = useVariableFrequency
            b.useRandomFrequency.isChecked = useRandomFrequency
            b.useBirdSound.isChecked = useBirdSound

            // All three switches share FrequencyToggleListener and are told apart by the integer
            // passed in. Each also gets the binding, giving it access to the other views.
            b.useUltraSound.setOnCheckedChangeListener(FrequencyToggleListener(0, this, b))
            b.useVariableFrequency.setOnCheckedChangeListener(FrequencyToggleListener(1, this, b))
            b.useRandomFrequency.setOnCheckedChangeListener(FrequencyToggleListener(2, this, b))
            // The bird sound switch uses a separate listener class from the frequency toggles.
            b.useBirdSound.setOnCheckedChangeListener(CheckedChangeListener(this, 1))

            // When the keys are unset, the minimum field shows 18000 and the maximum shows -1.
            val minFrequency = appPref.getInt("APP_MIN_FREQUENCY", 18000)
            val maxFrequency = appPref.getInt("APP_MAX_FREQUENCY", -1)

            // Locale.ENGLISH keeps the digits ASCII whatever locale onCreate applied, so the field
            // holds a plain integer string.
            b.setMinFreq.setText(String.format(Locale.ENGLISH, "%d", minFrequency))
            // The limit is handled on an editor action from the keyboard, not on every keystroke.
            b.setMinFreq.setOnEditorActionListener(FrequencyLimitListener(0, this, b))

            b.setMaxFreq.setText(String.format(Locale.ENGLISH, "%d", maxFrequency))
            b.setMaxFreq.setOnEditorActionListener(FrequencyLimitListener(1, this, b))

            // Repeats the cutout check from onCreate, this time setting a top margin on the title
            // in addition to the padding set there. Example: an inset of 80 px yields both an 85
            // px margin and an 85 px padding.
            if (SDK_INT >= Build.VERSION_CODES.Q) {
                val displayCutout =
                    if (SDK_INT >= Build.VERSION_CODES.R) {
                        display?.cutout
                    } else {
                        @Suppress("DEPRECATION")
                        windowManager.defaultDisplay.cutout
                    }
                if (displayCutout != null && displayCutout.boundingRects.size > 0) {
                    val topMargin = displayCutout.safeInsetTop + 5
                    val lp =
                        b.settingTitle.layoutParams as ConstraintLayout.LayoutParams
                    lp.topMargin = topMargin
                    b.settingTitle.layoutParams = lp
                }
            }

            // Both advertising entries are hidden every time onStart runs.
            b.resetAdvertisingConsent.visibility = View.GONE
            b.adsSettings.visibility = View.GONE

            // The four links share SettingsClickListener and are told apart by the integer code
            // passed with each.
            b.termsAndConditions.setOnClickListener(SettingsClickListener(this, 1))
            b.privacyPolicy.setOnClickListener(SettingsClickListener(this, 0))
            b.support.setOnClickListener(SettingsClickListener(this, 2))
            b.rateUs.setOnClickListener(SettingsClickListener(this, 3))
            // The version text is a fixed literal, not read from package info.
            b.appVersionCode.text = "1.0.20231115"
            // The save button's listener gets the binding, giving it access to the edited fields
            // and switches.
            b.btnSave.setOnClickListener(MultiClickListener(this, 2, b))

            val copyrightText = resources.getString(R.string.copyright)
            if (SDK_INT >= Build.VERSION_CODES.N) {
                // FROM_HTML_MODE_LEGACY matches the parsing of the older Html.fromHtml used below
                // N.
                b.copyright.text = HtmlCompat.fromHtml(copyrightText, HtmlCompat.FROM_HTML_MODE_LEGACY)
            } else {
                @Suppress("DEPRECATION")
                b.copyright.text = Html.fromHtml(copyrightText)
            }
            b.copyright.movementMethod = LinkMovementMethod.getInstance()
            b.copyright.linksClickable = true
        }
        // Registered outside the null check, so back handling is set up even when the binding is
        // missing.
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }

}
