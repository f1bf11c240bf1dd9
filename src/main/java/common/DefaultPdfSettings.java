/*
 * Builds one shared settings object once, at class load: a text style with the default font
 * source, the default weight and the 16-unit size, wrapped in settings whose other fields stay
 * null. getDefault returns that same instance on every call.
 */
package common;

public final class DefaultPdfSettings {
    private static final PdfSettings DEFAULT_SETTINGS;

    static {
        DefaultFontSource.Factory factory = DefaultFontSource.FACTORY;
        FontSource fontSource = DefaultFontSource.Factory.create();
        TextWeight.Companion weightCompanion = TextWeight.Companion;
        TextWeight weight = weightCompanion.getDefault();
        // 16f in the low word, unit type 1 in the high word
        long fontSize = TextUnits.create(Float.floatToIntBits(16.0F) & 0xffffffffL | 0x100000000L);
        // This cast throws ClassCastException if the factory returns any other FontSource type.
        DefaultFontSource defaultFont = (DefaultFontSource) fontSource;
        AnnotatedText text = new AnnotatedText(0L, fontSize, weight, null, null, defaultFont, null, 0L, null, null, null, 0L, null, null, null, null, 0L, null, null, null, null, null, 4194265, null);
        DEFAULT_SETTINGS = new PdfSettings(null, null, null, null, null, null, null, null, null, text, null, null, null, null, 15871, null);
    }

    public static final PdfSettings getDefault() {
        return DEFAULT_SETTINGS;
    }
}
