/*
 * Holds text-styling attributes in which each field may be unset, and fills gaps from another
 * style. Integer attributes use -1 as unset, maxWidth uses Float.MAX_VALUE, object fields use
 * null, and the two colours use separate flags because any int is a valid colour. getStyle folds
 * bold and italic into one flag value, and merge copies only attributes this style has not set, so
 * the first style to set a value wins.
 */
package o;

import android.text.Layout;

final class TextStyle {
    Layout.Alignment alignment;
    int bold;
    Layout.Alignment fallbackAlignment;
    String fontName;

    int textSizeUnit;

    TypefaceSpec typeface;

    String id;

    boolean hasShadowColor;
    boolean hasTextColor;

    int textColor;

    int shadowColor;

    float textSize;

    float maxWidth;

    int textDirection;

    int lineHeight;

    int fontWeight;

    int ellipsize;

    int italic;

    int maxLines;

    /**
     * Starts every sentinel-marked field unset; textSize, colours and the flags keep Java
     * defaults.
     */
    public TextStyle() {
        fontWeight = -1;
        maxLines = -1;
        bold = -1;
        italic = -1;
        textSizeUnit = -1;
        lineHeight = -1;
        ellipsize = -1;
        textDirection = -1;
        maxWidth = Float.MAX_VALUE;
    }

    /**
     * Returns -1 if both are unset; otherwise bold sets bit 1 and italic bit 2, e.g. bold 1 with
     * italic unset gives 1, both 1 give 3.
     */
    public final int getStyle() {
        if (bold == -1 && italic == -1) {
            return -1;
        }
        return (bold == 1 ? 1 : 0) | (italic == 1 ? 2 : 0);
    }

    // Takes over every attribute that is still unset here from the given style.
    final TextStyle merge(TextStyle that) {
        // A null style leaves this one unchanged, and this is returned for chaining.
        if (that != null) {
            if (!hasTextColor && that.hasTextColor) {
                textColor = that.textColor;
                hasTextColor = true;
            }
            if (bold == -1) {
                bold = that.bold;
            }
            if (italic == -1) {
                italic = that.italic;
            }
            if (fontName == null) {
                fontName = that.fontName;
            }
            if (fontWeight == -1) {
                fontWeight = that.fontWeight;
            }
            if (maxLines == -1) {
                maxLines = that.maxLines;
            }
            if (ellipsize == -1) {
                ellipsize = that.ellipsize;
            }
            if (alignment == null) {
                alignment = that.alignment;
            }
            if (fallbackAlignment == null) {
                fallbackAlignment = that.fallbackAlignment;
            }
            if (textDirection == -1) {
                textDirection = that.textDirection;
            }
            // textSize has no sentinel of its own, so it is copied only together with its unit.
            if (textSizeUnit == -1) {
                textSizeUnit = that.textSizeUnit;
                textSize = that.textSize;
            }
            if (typeface == null) {
                typeface = that.typeface;
            }
            if (maxWidth == Float.MAX_VALUE) {
                maxWidth = that.maxWidth;
            }
            if (!hasShadowColor && that.hasShadowColor) {
                shadowColor = that.shadowColor;
                hasShadowColor = true;
            }
            if (lineHeight == -1) {
                lineHeight = that.lineHeight;
            }
        }
        return this;
    }
}
