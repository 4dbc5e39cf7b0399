/*
 * Parses one custom-attribute element from layout XML into a typed value, and holds that value in
 * the field that matches its type. parse gathers a name and a value from the styled attributes and
 * sets a type code from 1 to 8. The constructor then passes the value to setValue, which uses
 * TypeResolver to turn the code into the branch that stores it. The copy constructor keeps an
 * existing attribute's type and stores a new value in it.
 */
package layout.constraint;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.TypedValue;
import android.util.Xml;

import androidx.constraintlayout.widget.R;

import java.util.HashMap;

import types.TypeResolver;

public final class CustomAttribute {
    /**
     * True only when the name came from methodName, which is used unchanged; an attributeName is
     * capitalized instead.
     */
    public boolean rawName;
    /**
     * A code from 1 to 8 as parse assigns it; 0 stays only when no value index was read, and then
     * nothing is stored.
     */
    public final int type;
    public int intValue;
    public float floatValue;
    public String stringValue;
    public boolean booleanValue;
    public int colorValue;

    /**
     * The name is not stored here. rawName is kept, and setValue(value) puts the value into the
     * field that matches the type.
     */
    public CustomAttribute(String name, int type, Object value, boolean rawName) {
        this.rawName = false;
        this.type = type;
        this.rawName = rawName;
        setValue(value);
    }

    /**
     * Reads one attribute element and adds at most one entry, keyed by its name. Nothing is added
     * unless both a name and a value were found, and a repeated name replaces the earlier entry.
     */
    public static void parse(Context context, XmlResourceParser parser, HashMap attributes) {
        String name = null;
        // The parser must sit on the attribute element, because its attributes are read as the
        // attribute set.
        TypedArray typedArray = context.obtainStyledAttributes(Xml.asAttributeSet(parser), R.styleable.CustomAttribute);
        int indexCount = typedArray.getIndexCount();
        Object value = null;
        boolean rawName = false;
        int type = 0;
        // If several value indices are present, the last one read sets both the type and the
        // value.
        for (int n = 0; n < indexCount; n++) {
            int index = typedArray.getIndex(n);
            // attributeName gives a name that is capitalized, methodName a name that is used
            // unchanged.
            if (index == R.styleable.CustomAttribute_attributeName) {
                String string = typedArray.getString(index);
                if (string == null || string.length() <= 0) {
                    name = string;
                } else {
                    // For example, "backgroundColor" becomes "BackgroundColor".
                    name = Character.toUpperCase(string.charAt(0)) + string.substring(1);
                }
            } else if (index == R.styleable.CustomAttribute_methodName) {
                // Whichever of attributeName and methodName is read last sets the name. rawName,
                // once set here, stays true even if an attributeName follows.
                name = typedArray.getString(index);
                rawName = true;
            } else if (index == R.styleable.CustomAttribute_customBoolean) {
                type = 6;
                value = Boolean.valueOf(typedArray.getBoolean(index, false));
            } else if (index == R.styleable.CustomAttribute_customColorValue) {
                type = 3;
                // A missing color reads as 0, and that is still stored as a value.
                value = Integer.valueOf(typedArray.getColor(index, 0));
            } else if (index == R.styleable.CustomAttribute_customColorDrawableValue) {
                type = 4;
                value = Integer.valueOf(typedArray.getColor(index, 0));
            } else if (index == R.styleable.CustomAttribute_customPixelDimension) {
                type = 7;
                // customPixelDimension treats the read dimension as dp and scales it by the display
                // metrics, so 10 at density 2 gives 20. customDimension keeps the value getDimension
                // returns.
                value = Float.valueOf(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, typedArray.getDimension(index, 0.0f), context.getResources().getDisplayMetrics()));
            } else if (index == R.styleable.CustomAttribute_customDimension) {
                type = 7;
                value = Float.valueOf(typedArray.getDimension(index, 0.0f));
            } else if (index == R.styleable.CustomAttribute_customFloatValue) {
                type = 2;
                // NaN is the fallback when no float can be read, so a bad float still yields a
                // stored attribute.
                value = Float.valueOf(typedArray.getFloat(index, Float.NaN));
            } else if (index == R.styleable.CustomAttribute_customIntegerValue) {
                type = 1;
                // -1 is the fallback integer.
                value = Integer.valueOf(typedArray.getInteger(index, -1));
            } else if (index == R.styleable.CustomAttribute_customStringValue) {
                type = 5;
                value = typedArray.getString(index);
            } else if (index == R.styleable.CustomAttribute_customReference) {
                type = 8;
                // A resource reference is preferred. Otherwise a plain int is taken, and -1 is
                // used when neither is present.
                int resourceId = typedArray.getResourceId(index, -1);
                if (resourceId == -1) {
                    resourceId = typedArray.getInt(index, -1);
                }
                value = Integer.valueOf(resourceId);
            }
        }
        // A value with no name, or a name with no value, is dropped without any error.
        if (!(name == null || value == null)) {
            attributes.put(name, new CustomAttribute(name, type, value, rawName));
        }
        // The typed array is released after the loop and must not be read after this point.
        typedArray.recycle();
    }

    public final void setValue(Object value) {
        // The value must have the boxed type the chosen branch casts to, or a ClassCastException
        // follows. A null value in any unboxing branch throws NullPointerException.
        switch (TypeResolver.ordinal(type)) {
            // Branch = type - 1. Type 1 (int) is branch 0 and type 8 (reference) is branch 7, so
            // both fill intValue.
            case 0:
            case 7:
                intValue = (Integer) value;
                break;
            case 1:
                floatValue = (Float) value;
                break;
            // Types 3 (color) and 4 (color drawable) both fill colorValue.
            case 2:
            case 3:
                colorValue = (Integer) value;
                break;
            case 4:
                stringValue = (String) value;
                break;
            case 5:
                booleanValue = (Boolean) value;
                break;
            // Type 7 (dimension) lands here as a float, in the same field as type 2.
            case 6:
                floatValue = (Float) value;
                break;
            // Type 0 gives branch -1 and stores nothing; so does any code above 8.
            default:
                break;
        }
    }

    /**
     * Takes the type from source but a new value. A null source throws up front through
     * getClass(). The raw-name flag is not copied and stays false.
     */
    public CustomAttribute(CustomAttribute source, Object value) {
        this.rawName = false;
        source.getClass();
        this.type = source.type;
        // The value must have the boxed type that source.type expects, for example a Float for a
        // float or dimension source.
        setValue(value);
    }
}
