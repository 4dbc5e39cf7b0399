// Stand-in for the maker's own widget library (ro.priravik.artools), which no registry serves:
// a plain Spinner that inflates from XML and adds nothing.
package ro.priravik.artools.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

public class ArDropDownSpinner extends Spinner {
    public ArDropDownSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
