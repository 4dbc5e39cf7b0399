/*
 * Reacts to changes on a settings switch, choosing what to do from the type given at construction.
 * Only type 1 does anything.
 */
package switches;

import android.widget.CompoundButton;

import ro.priravik.mosquitorepeller.Settings;

/**
 * Type 1 saves the bird-sound switch.
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final Settings settings;
    public final int type;

    public CheckedChangeListener(Settings settings, int type) {
        this.settings = settings;
        this.type = type;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.type) {
            case 1:
                // apply writes in the background without blocking the switch. Any other type falls
                // through and saves nothing.
                this.settings.appPref.edit().putBoolean("APP_USE_BIRD_SOUND", isChecked).apply();
                return;
        }
    }
}
