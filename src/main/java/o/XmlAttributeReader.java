/*
 * Reads attributes of an inflated XML element, checking first through the parser that the
 * attribute is present in the Android namespace. Only then is the value read from the typed array
 * at the given index. Otherwise a caller-supplied default, 0 or null is returned. The name and the
 * index must refer to the same attribute, because presence and value come from different sources.
 * The two color readers also tell inline color literals apart from resource references.
 */
package o;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.TypedValue;

import org.xmlpull.v1.XmlPullParser;

public final class XmlAttributeReader {

    public static float getFloatAttribute(TypedArray typedArray, XmlPullParser xmlPullParser, String attrName, int index, float defaultValue) {
        // An attribute missing from the element yields defaultValue without the typed array being
        // read at all.
        if (xmlPullParser.getAttributeValue("http://schemas.android.com/apk/res/android", attrName) != null) {
            return typedArray.getFloat(index, defaultValue);
        }
        return defaultValue;
    }

    public static boolean getBooleanAttribute(TypedArray typedArray, XmlPullParser xmlPullParser, String attrName, int index, boolean defaultValue) {
        if (xmlPullParser.getAttributeValue("http://schemas.android.com/apk/res/android", attrName) != null) {
            return typedArray.getBoolean(index, defaultValue);
        }
        return defaultValue;
    }

    public static int getIntAttribute(TypedArray typedArray, XmlPullParser xmlPullParser, String attrName, int index, int defaultValue) {
        if (xmlPullParser.getAttributeValue("http://schemas.android.com/apk/res/android", attrName) != null) {
            return typedArray.getInt(index, defaultValue);
        }
        return defaultValue;
    }

    /**
     * Returns an inline color directly, otherwise a color inflated from the referenced resource,
     * otherwise defaultColor wrapped as a ThemedColor.
     */
    public static ThemedColor getComplexAttribute(TypedArray typedArray, XmlPullParser xmlPullParser, Resources.Theme theme, String attrName, int index, int defaultColor) {
        ThemedColor color;
        if (xmlPullParser.getAttributeValue("http://schemas.android.com/apk/res/android", attrName) != null) {
            TypedValue typedValue = new TypedValue();
            typedArray.getValue(index, typedValue);
            // Types 28..31 hold an inline color value
            if (typedValue.type < 28 || typedValue.type > 31) {
                color = ThemedColor.inflate(typedArray.getResources(), typedArray.getResourceId(index, 0), theme);
                if (color != null) {
                    return color;
                }
            } else {
                return ThemedColor.fromColor(typedValue.data);
            }
        }
        // Reached both when the attribute is absent and when inflation returns null.
        return ThemedColor.fromColor(defaultColor);
    }

    /**
     * Unlike getComplexAttribute, this returns null when the attribute is absent and throws on an
     * unresolved theme reference instead of falling back.
     */
    public static ColorStateList getColorStateListAttribute(TypedArray typedArray, XmlPullParser xmlPullParser, Resources.Theme theme, String attrName, int index) {
        ColorStateList valueOf;
        if (xmlPullParser.getAttributeValue("http://schemas.android.com/apk/res/android", attrName) != null) {
            TypedValue typedValue = new TypedValue();
            typedArray.getValue(index, typedValue);
            // Type 2 is an unresolved theme attribute reference
            if (typedValue.type == 2) {
                throw new UnsupportedOperationException(new StringBuilder("Failed to resolve attribute at index ").append(index).append(": ").append(typedValue).toString());
            } else if (typedValue.type < 28 || typedValue.type > 31) {
                return ColorStateListLoader.load(typedArray.getResources(), typedArray.getResourceId(index, 0), theme);
            } else {
                // An inline color becomes a list that holds that one color for every state.
                valueOf = ColorStateList.valueOf(typedValue.data);
                return valueOf;
            }
        } else {
            valueOf = null;
            return valueOf;
        }
    }

    /**
     * Returns 0 both when the attribute is absent and when the entry holds no resource id, so
     * callers can read 0 as "no resource".
     */
    public static int getResourceIdAttribute(TypedArray typedArray, XmlPullParser xmlPullParser, String attrName, int index) {
        if (xmlPullParser.getAttributeValue("http://schemas.android.com/apk/res/android", attrName) != null) {
            return typedArray.getResourceId(index, 0);
        }
        return 0;
    }

    /**
     * Returns null when the attribute is absent, which lets callers tell that case apart from a
     * present value.
     */
    public static String getStringAttribute(TypedArray typedArray, XmlPullParser xmlPullParser, String attrName, int index) {
        if (xmlPullParser.getAttributeValue("http://schemas.android.com/apk/res/android", attrName) != null) {
            return typedArray.getString(index);
        }
        return null;
    }

    /**
     * Returns the raw TypedValue so the caller can inspect its type itself, or null when the
     * attribute is absent.
     */
    public static TypedValue getTypedValueAttribute(TypedArray typedArray, XmlPullParser xmlPullParser, String attrName, int index) {
        if (xmlPullParser.getAttributeValue("http://schemas.android.com/apk/res/android", attrName) != null) {
            return typedArray.peekValue(index);
        }
        return null;
    }
}
