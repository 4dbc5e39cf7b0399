/*
 * Handles a choice from the language spinner. It saves the chosen code under APP_LANGUAGE, applies
 * it as the locale through LocaleHelper, shows a short toast, and then recreates the Settings
 * screen so the new language takes effect. languageCodes and languageNames are parallel lists read
 * at the spinner position.
 */
package app.mosquito.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Locale;

import locale.LocaleHelper;
import ro.priravik.mosquitorepeller.Settings;
import kotlin.jvm.internal.Intrinsics;

public final class LanguageSelectListener implements AdapterView.OnItemSelectedListener {
    public final Settings settings;
    public final ArrayList languageCodes;
    public final ArrayList languageNames;

    public LanguageSelectListener(Settings settings, ArrayList languageCodes, ArrayList languageNames) {
        this.settings = settings;
        this.languageCodes = languageCodes;
        this.languageNames = languageNames;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // A null view throws here, before the initialization check, even for selections that would
        // otherwise be ignored.
        Intrinsics.checkNotNullParameter(view, "view");
        Settings settings = this.settings;
        // While spinnerInitialized is false, every selection is ignored entirely: nothing is
        // stored, applied or restarted.
        if (settings.spinnerInitialized) {
            SharedPreferences prefs = settings.appPref;
            if (prefs != null) {
                ArrayList codes = this.languageCodes;
                // position must be a valid index in both lists; otherwise get throws before
                // anything is saved.
                Object code = codes.get(position);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("APP_LANGUAGE", (String) code);
                editor.apply();
                Context baseContext = settings.getBaseContext();
                Intrinsics.checkNotNullExpressionValue(baseContext, "getBaseContext(...)");
                Object selectedCode = codes.get(position);
                Intrinsics.checkNotNull(selectedCode);
                LocaleHelper.applyLocale(baseContext, (String) selectedCode);
                Context toastContext = settings.getBaseContext();
                // By this point the code is already saved and applied, so an unset locale throws
                // only after those side effects have happened.
                Locale locale = settings.locale;
                if (locale != null) {
                    String format = String.format(locale, "Language %s selected.", this.languageNames.get(position));
                    Intrinsics.checkNotNullExpressionValue(format, "format(locale, format, *args)");
                    Toast.makeText(toastContext, format, Toast.LENGTH_SHORT).show();
                    // finish followed by startActivity with the same intent rebuilds the screen,
                    // so its text is loaded again under the new locale.
                    settings.finish();
                    settings.startActivity(settings.getIntent());
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("myLocale");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("appPref");
            throw null;
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
