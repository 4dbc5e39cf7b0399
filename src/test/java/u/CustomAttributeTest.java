package u;

import static org.junit.Assert.assertEquals;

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
    @Test
    public void readsOneTypedEntry() {
        XmlResourceParser parser = (XmlResourceParser) Robolectric.buildAttributeSet()
                .addAttribute(R.attr.attributeName, "alpha")
                .addAttribute(R.attr.customFloatValue, "0.5")
                .build();
        HashMap attributes = new HashMap();
        a_2.a(RuntimeEnvironment.getApplication(), parser, attributes);
        assertEquals(1, attributes.size());
        a_2 entry = (a_2) attributes.get("Alpha");
        assertEquals(2, entry.b);
        assertEquals(0.5f, entry.d, 0f);
    }
}
