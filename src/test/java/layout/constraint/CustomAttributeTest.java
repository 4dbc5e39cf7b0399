/*
 * Checks that CustomAttribute.parse turns one name attribute and one typed value attribute into a
 * single map entry. It also checks the type code each value attribute yields: integer 1, float 2,
 * color 3, string 5 and boolean 6.
 */
package layout.constraint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.XmlResourceParser;

import androidx.constraintlayout.widget.R;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CustomAttributeTest {
    /**
     * Builds a two-attribute set, lets parse add to the given map, and returns the entry under
     * key. The key is the stored name, so attributeName alpha is stored as Alpha.
     */
    private static CustomAttribute read(HashMap attributes, String key, int nameAttr, String name, int valueAttr, String value) {
        // The cast relies on Robolectric's built set being an XmlResourceParser, the type parse is
        // called with.
        XmlResourceParser parser = (XmlResourceParser) Robolectric.buildAttributeSet()
                .addAttribute(nameAttr, name)
                .addAttribute(valueAttr, value)
                .build();
        CustomAttribute.parse(RuntimeEnvironment.getApplication(), parser, attributes);
        return (CustomAttribute) attributes.get(key);
    }

    @Test
    public void readsOneTypedEntry() {
        HashMap attributes = new HashMap();
        CustomAttribute entry = read(attributes, "Alpha", R.attr.attributeName, "alpha", R.attr.customFloatValue, "0.5");
        assertEquals(1, attributes.size());
        assertEquals(2, entry.type);
        assertEquals(0.5f, entry.floatValue, 0f);
    }

    @Test
    public void eachValueAttributeGivesItsType() {
        // One map serves all four reads. Their keys differ, so each read adds an entry and none
        // replaces another.
        HashMap attributes = new HashMap();
        CustomAttribute color = read(attributes, "TextColor", R.attr.attributeName, "textColor", R.attr.customColorValue, "#FF336699");
        assertEquals(3, color.type);
        // The eight-digit #AARRGGBB text comes back as the packed int 0xFF336699.
        assertEquals(0xFF336699, color.colorValue);
        CustomAttribute integer = read(attributes, "MaxLines", R.attr.attributeName, "maxLines", R.attr.customIntegerValue, "7");
        assertEquals(1, integer.type);
        assertEquals(7, integer.intValue);
        // A methodName keeps setHint as given for its key and sets rawName.
        CustomAttribute string = read(attributes, "setHint", R.attr.methodName, "setHint", R.attr.customStringValue, "Salut");
        assertEquals(5, string.type);
        assertTrue(string.rawName);
        assertEquals("Salut", string.stringValue);
        CustomAttribute bool = read(attributes, "Enabled", R.attr.attributeName, "enabled", R.attr.customBoolean, "true");
        assertEquals(6, bool.type);
        assertTrue(bool.booleanValue);
    }
}
