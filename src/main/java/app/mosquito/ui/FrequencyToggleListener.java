/*
 * Saves three on/off settings in settings.appPref and keeps them consistent with one another.
 * Turning ultrasound off also stores false for both the variable and random frequency modes and
 * unchecks their switches. The variable and random modes exclude each other: checking one unchecks
 * and stores false for the other. Each write uses its own editor and apply, and every branch
 * throws if appPref was never set.
 */
package app.mosquito.ui;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import databinding.SettingsLayout;
import ro.priravik.mosquitorepeller.Settings;
import kotlin.jvm.internal.Intrinsics;

public final class FrequencyToggleListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Set once at construction; each switch needs an instance with its own type.
     */
    public final int toggleType;
    public final Settings settings;
    public final SettingsLayout layout;

    public FrequencyToggleListener(int toggleType, Settings settings, SettingsLayout layout) {
        this.toggleType = toggleType;
        this.settings = settings;
        this.layout = layout;
    }

    // Type 0 switches ultrasound, type 1 the variable frequency, any other type the random frequency.
    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int type = this.toggleType;
        Settings settings = this.settings;
        SettingsLayout settingsLayout = this.layout;
        switch (type) {
            case 0: {
                Intrinsics.checkNotNullParameter(settings, "this$0");
                Intrinsics.checkNotNullParameter(settingsLayout, "$layout");
                SharedPreferences prefs = settings.appPref;
                if (prefs != null) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean("APP_USE_ULTRASOUND", isChecked);
                    editor.apply();
                    // Only switching ultrasound off touches the other two modes. Switching it on
                    // stores just its own flag and leaves both mode switches as the user left
                    // them.
                    if (!isChecked) {
                        SharedPreferences variablePrefs = settings.appPref;
                        if (variablePrefs != null) {
                            SharedPreferences.Editor variableEditor = variablePrefs.edit();
                            variableEditor.putBoolean("APP_USE_VARIABLE_FREQUENCY", false);
                            variableEditor.apply();
                            // setChecked notifies a listener registered on that switch only when
                            // its state actually changes. If that listener is an instance of this
                            // class, it stores false for the same key again, which leaves the
                            // result unchanged.
                            settingsLayout.useVariableFrequency.setChecked(false);
                            SharedPreferences randomPrefs = settings.appPref;
                            if (randomPrefs != null) {
                                SharedPreferences.Editor randomEditor = randomPrefs.edit();
                                randomEditor.putBoolean("APP_USE_RANDOM_FREQUENCY", false);
                                randomEditor.apply();
                                settingsLayout.useRandomFrequency.setChecked(false);
                                return;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("appPref");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("appPref");
                        throw null;
                    }
                    return;
                }
                // The ultrasound flag itself is read from appPref first, so when the store is
                // unset nothing is written and nothing is unchecked.
                Intrinsics.throwUninitializedPropertyAccessException("appPref");
                throw null;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(settings, "this$0");
                Intrinsics.checkNotNullParameter(settingsLayout, "$layout");
                SharedPreferences prefs = settings.appPref;
                if (prefs != null) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean("APP_USE_VARIABLE_FREQUENCY", isChecked);
                    editor.apply();
                    // Only enabling variable frequency forces random off. Disabling it leaves the
                    // random setting and its switch unchanged, so both modes can end up off but
                    // never both on through this path.
                    if (isChecked) {
                        // Here the switch is unchecked before the preference is written, the
                        // reverse of the ultrasound branch. Either order ends with both the switch
                        // and the stored flag off.
                        settingsLayout.useRandomFrequency.setChecked(false);
                        SharedPreferences randomPrefs = settings.appPref;
                        if (randomPrefs != null) {
                            SharedPreferences.Editor randomEditor = randomPrefs.edit();
                            randomEditor.putBoolean("APP_USE_RANDOM_FREQUENCY", false);
                            randomEditor.apply();
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("appPref");
                        throw null;
                    }
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("appPref");
                throw null;
            }
            default: {
                Intrinsics.checkNotNullParameter(settings, "this$0");
                Intrinsics.checkNotNullParameter(settingsLayout, "$layout");
                SharedPreferences prefs = settings.appPref;
                if (prefs != null) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean("APP_USE_RANDOM_FREQUENCY", isChecked);
                    editor.apply();
                    // This mirrors the variable branch: checking random stores false for variable
                    // and unchecks its switch, and unchecking random changes nothing else.
                    if (isChecked) {
                        settingsLayout.useVariableFrequency.setChecked(false);
                        SharedPreferences variablePrefs = settings.appPref;
                        if (variablePrefs != null) {
                            SharedPreferences.Editor variableEditor = variablePrefs.edit();
                            variableEditor.putBoolean("APP_USE_VARIABLE_FREQUENCY", false);
                            variableEditor.apply();
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("appPref");
                        throw null;
                    }
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("appPref");
                throw null;
            }
        }
    }
}
