/*
 * Reads an element's width and height from its attribute map. Values in the CSS style attribute
 * win; the plain width and height attributes fill in whichever dimension the style lacks. Each
 * value is split into a number and a unit suffix. Null is returned when neither dimension is
 * found.
 */
package o;

import android.text.TextUtils;

import java.util.Map;

public final class StyleSizeParser implements SizeParsers.SizeParser {
    private final CssStyleParser parser;

    public StyleSizeParser(CssStyleParser parser) {
        this.parser = parser;
    }

    @Override
    public final ElementSize parseSize(Map<String, String> map) {
        String str = map.get("style");
        ElementSize.Dimension width;
        ElementSize.Dimension height;
        if (TextUtils.isEmpty(str)) {
            width = null;
            height = null;
        } else {
            ElementSize.Dimension styleWidth = null;
            height = styleWidth;
            // Stops scanning the style once both dimensions were found
            for (CssDeclaration declaration : this.parser.parse(str)) {
                String property = declaration.property;
                // A later declaration replaces an earlier one, and a value that cannot be parsed
                // resets that dimension to null.
                if ("width".equals(property)) {
                    styleWidth = parseDimension(declaration.value);
                } else if ("height".equals(property)) {
                    height = parseDimension(declaration.value);
                }
                if (styleWidth != null && height != null) {
                    break;
                }
            }
            width = styleWidth;
        }
        // When the style supplied both dimensions, the width and height attributes are never read.
        if (width != null && height != null) {
            return new ElementSize(width, height);
        }
        if (width == null) {
            width = parseDimension(map.get("width"));
        }
        if (height == null) {
            height = parseDimension(map.get("height"));
        }
        // If only one dimension was found, the size is still returned, with the other dimension
        // null.
        if (width == null && height == null) {
            return null;
        }
        return new ElementSize(width, height);
    }

    // Splits a value such as "12px" into its number and the suffix after the last digit
    private static ElementSize.Dimension parseDimension(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        int length = str.length();
        // Scans from the end for the last digit. For example, "12.5px" gives 12.5 with suffix
        // "px", and "40" gives 40 with a null suffix.
        for (int i = length - 1; i >= 0; i--) {
            if (Character.isDigit(str.charAt(i))) {
                int end = i + 1;
                try {
                    // Everything up to the last digit must parse as a float, so "1x2px" gives
                    // null; a value with no digit at all also gives null.
                    float parseFloat = Float.parseFloat(str.substring(0, end));
                    String suffix = null;
                    if (i != length - 1) {
                        suffix = str.substring(end, length);
                    }
                    return new ElementSize.Dimension(parseFloat, suffix);
                } catch (NumberFormatException unused) {
                    return null;
                }
            }
        }
        return null;
    }
}
