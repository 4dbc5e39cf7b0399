/*
 * Clamps a frequency typed into one of two settings fields and saves it when the keyboard's Done
 * action fires. Each instance is bound to one field through limitType, chosen at construction. On
 * Done, the text is parsed, forced into the range 1 to 28000, and written back to the field so it
 * shows the stored value. The value is then saved in settings.appPref under that field's key. That
 * preference store must be set up before the first Done event.
 */
package app.mosquito.ui;

import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import databinding.SettingsLayout;
import ro.priravik.mosquitorepeller.Settings;

public final class FrequencyLimitListener implements TextView.OnEditorActionListener {
    /**
     * Fixed for the lifetime of the listener, so each field needs its own instance.
     */
    public final int limitType;
    public final SettingsLayout layout;
    public final Settings settings;

    public FrequencyLimitListener(int limitType, Settings settings, SettingsLayout layout) {
        this.limitType = limitType;
        this.layout = layout;
        this.settings = settings;
    }

    // Type 0 handles the minimum frequency field, any other type the maximum frequency field.
    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        int type = this.limitType;
        // Starts at the upper bound so a parsed value above 28000 keeps 28000. For example,
        // "30000" stores 28000, "450" stores 450, and "-5" stores 1.
        int frequency = 28000;
        Settings settings = this.settings;
        SettingsLayout settingsLayout = this.layout;
        switch (type) {
            case 0: {
                Intrinsics.checkNotNullParameter(settingsLayout, "$layout");
                Intrinsics.checkNotNullParameter(settings, "this$0");
                // Every other action id, such as Next or Go, skips parsing and saving and only
                // reaches the return below.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    EditText editText = settingsLayout.setMinFreq;
                    Integer parsed = StringsKt.toIntOrNull(editText.getText().toString());
                    // Empty or non-numeric text, or a number beyond int range, yields null and
                    // counts as 0. The clamp then lifts it to 1, so "" and "abc" both store 1.
                    int value = parsed != null ? parsed.intValue() : 0;
                    if (value < 1) {
                        frequency = 1;
                    } else if (value <= 28000) {
                        frequency = value;
                    }
                    // Locale.ENGLISH keeps the written-back digits ASCII whatever the device
                    // language, so the next parse of this field can read them.
                    String format = String.format(Locale.ENGLISH, "%d", frequency);
                    Intrinsics.checkNotNullExpressionValue(format, "format(locale, format, *args)");
                    editText.setText(format);
                    // The field is written before this check, so if appPref is unset the text
                    // already shows the clamped value, but the call throws before anything is
                    // saved.
                    SharedPreferences prefs = settings.appPref;
                    if (prefs != null) {
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putInt("APP_MIN_FREQUENCY", frequency);
                        editor.apply();
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("appPref");
                        throw null;
                    }
                }
                // Returning false marks the action as not consumed, so the system's default Done
                // handling still runs after the value is saved.
                return false;
            }
            // The maximum field is clamped to the same 1 to 28000 range on its own; nothing in
            // this method compares it with the stored minimum.
            default: {
                Intrinsics.checkNotNullParameter(settingsLayout, "$layout");
                Intrinsics.checkNotNullParameter(settings, "this$0");
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    Integer parsed = StringsKt.toIntOrNull(settingsLayout.setMaxFreq.getText().toString());
                    int value = parsed != null ? parsed.intValue() : 0;
                    if (value < 1) {
                        frequency = 1;
                    } else if (value <= 28000) {
                        frequency = value;
                    }
                    String format = String.format(Locale.ENGLISH, "%d", frequency);
                    Intrinsics.checkNotNullExpressionValue(format, "format(locale, format, *args)");
                    settingsLayout.setMaxFreq.setText(format);
                    SharedPreferences prefs = settings.appPref;
                    if (prefs != null) {
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putInt("APP_MAX_FREQUENCY", frequency);
                        editor.apply();
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("appPref");
                        throw null;
                    }
                }
                return false;
            }
        }
    }
}
