package u;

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
    private static a_2 read(HashMap attributes, String key, int nameAttr, String name, int valueAttr, String value) {
        XmlResourceParser parser = (XmlResourceParser) Robolectric.buildAttributeSet()
                .addAttribute(nameAttr, name)
                .addAttribute(valueAttr, value)
                .build();
        a_2.a(RuntimeEnvironment.getApplication(), parser, attributes);
        return (a_2) attributes.get(key);
    }

    @Test
    public void readsOneTypedEntry() {
        HashMap attributes = new HashMap();
        a_2 entry = read(attributes, "Alpha", R.attr.attributeName, "alpha", R.attr.customFloatValue, "0.5");
        assertEquals(1, attributes.size());
        assertEquals(2, entry.b);
        assertEquals(0.5f, entry.d, 0f);
    }

    @Test
    public void eachValueAttributeGivesItsType() {
        HashMap attributes = new HashMap();
        a_2 color = read(attributes, "TextColor", R.attr.attributeName, "textColor", R.attr.customColorValue, "#FF336699");
        assertEquals(3, color.b);
        assertEquals(0xFF336699, color.g);
        a_2 integer = read(attributes, "MaxLines", R.attr.attributeName, "maxLines", R.attr.customIntegerValue, "7");
        assertEquals(1, integer.b);
        assertEquals(7, integer.c);
        a_2 string = read(attributes, "setHint", R.attr.methodName, "setHint", R.attr.customStringValue, "Salut");
        assertEquals(5, string.b);
        assertTrue(string.a);
        assertEquals("Salut", string.e);
        a_2 bool = read(attributes, "Enabled", R.attr.attributeName, "enabled", R.attr.customBoolean, "true");
        assertEquals(6, bool.b);
        assertTrue(bool.f);
    }
}
