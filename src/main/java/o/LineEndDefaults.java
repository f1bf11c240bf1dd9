package o;

import com.pspdfkit.annotations.LineEndType;

/**
 * The default options interface for line ends.
 */
public interface LineEndDefaults extends BaseConfiguration {

    /**
     * Gets the list of available line end types.
     *
     * @return The list with all available line end types.
     */
    java.util.List<LineEndType> getAvailableLineEnds();

    /**
     * Gets the default line end types.
     *
     * @return A pair with the default line end types.
     */
    Pair<LineEndType, LineEndType> getDefaultLineEnds();

    /**
     * The builder interface for line ends.
     */
    interface Builder<T> extends BaseConfiguration.Builder<T> {
        /**
         * Sets the default line end types.
         *
         * @param defaultLineEnds Pair of default line end types.
         * @return the builder.
         */
        T setDefaultLineEnds(Pair<LineEndType, LineEndType> defaultLineEnds);
    }
}
