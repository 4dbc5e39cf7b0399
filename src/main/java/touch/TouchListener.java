/*
 * Notes user touches on a settings view so the Settings screen can tell touches apart from changes
 * made in code. The behavior depends on the type given at construction.
 */
package touch;

import android.view.MotionEvent;
import android.view.View;

import ro.priravik.mosquitorepeller.Settings;

/**
 * Type 1 marks the language spinner as touched by the user, so that its later selections are
 * saved. The touch itself is left to the spinner.
 */
public final class TouchListener implements View.OnTouchListener {
    public final int type;
    public final Settings settings;

    public TouchListener(int type, Settings settings) {
        this.type = type;
        this.settings = settings;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (this.type) {
            case 1:
                // The flag is set on every touch, not just the first, and it is never cleared
                // here.
                this.settings.spinnerInitialized = true;
                return false;
            default:
                // Other types have no effect and don't consume the touch either.
                return false;
        }
    }
}
