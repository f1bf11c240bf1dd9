/*
 * Font family that passes null to its parent and prints as FontFamily.Default.
 */
package o;

public final class DefaultFontFamily extends FontFamily2 {
    public final String toString() {
        return "FontFamily.Default";
    }

    public DefaultFontFamily() {
        super(null);
    }
}
