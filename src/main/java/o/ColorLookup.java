package o;

/**
 * A class that allows to lookup {@link ColorStyle} in a simple way.
 */
public interface ColorLookup {
    boolean hasStyle(int styleId);
    ColorStyle getStyle(int styleId);

    /**
     * Reports no styles and returns null from getStyle for any id, so call hasStyle first.
     */
    static ColorLookup NONE = new ColorLookup() {
        @Override
        public final boolean hasStyle(int styleId) {
            return false;
        }

        @Override
        public final ColorStyle getStyle(int styleId) {
            return null;
        }
    };
}
