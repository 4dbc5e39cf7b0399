/*
 * Holds the settings screen's views as public final fields that the constructor sets once, so
 * callers read them directly and can't replace them. There are no methods and nothing is built
 * here; the views come from the caller. The screen's listeners and save logic reach the switches,
 * frequency fields, language spinner and text rows through these fields.
 */
package databinding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import ro.priravik.artools.widget.ArDropDownSpinner;

/**
 * The settings screen's views, looked up once in Settings.onCreate.
 */
public final class SettingsLayout {
    /**
     * The screen's top-level layout, which holds every other view listed here.
     */
    public final ConstraintLayout root;
    public final TextView adsSettings;
    public final TextView appVersionCode;
    public final ImageView btnSave;
    public final ArDropDownSpinner changeLanguage;
    public final TextView copyright;
    public final TextView privacyPolicy;
    public final TextView rateUs;
    public final TextView resetAdvertisingConsent;
    /**
     * The upper bound for frequency is typed in this field and the lower bound in setMinFreq;
     * reading and checking the text is left to whoever holds these views.
     */
    public final EditText setMaxFreq;
    public final EditText setMinFreq;
    public final TextView settingTitle;
    public final TextView support;
    public final TextView termsAndConditions;
    public final SwitchCompat useBirdSound;
    public final SwitchCompat useRandomFrequency;
    public final SwitchCompat useUltraSound;
    public final SwitchCompat useVariableFrequency;

    /**
     * Eight parameters are TextViews and four are SwitchCompats, so passing two of the same type
     * in swapped order still compiles and quietly wires the wrong view. Arguments must follow the
     * declared order, and null is stored as given because nothing is checked.
     */
    public SettingsLayout(ConstraintLayout root, TextView adsSettings, TextView appVersionCode, ImageView btnSave,
            ArDropDownSpinner changeLanguage, TextView copyright, TextView privacyPolicy, TextView rateUs,
            TextView resetAdvertisingConsent, EditText setMaxFreq, EditText setMinFreq, TextView settingTitle,
            TextView support, TextView termsAndConditions, SwitchCompat useBirdSound,
            SwitchCompat useRandomFrequency, SwitchCompat useUltraSound, SwitchCompat useVariableFrequency) {
        this.root = root;
        this.adsSettings = adsSettings;
        this.appVersionCode = appVersionCode;
        this.btnSave = btnSave;
        this.changeLanguage = changeLanguage;
        this.copyright = copyright;
        this.privacyPolicy = privacyPolicy;
        this.rateUs = rateUs;
        this.resetAdvertisingConsent = resetAdvertisingConsent;
        this.setMaxFreq = setMaxFreq;
        this.setMinFreq = setMinFreq;
        this.settingTitle = settingTitle;
        this.support = support;
        this.termsAndConditions = termsAndConditions;
        this.useBirdSound = useBirdSound;
        this.useRandomFrequency = useRandomFrequency;
        this.useUltraSound = useUltraSound;
        this.useVariableFrequency = useVariableFrequency;
    }
}
