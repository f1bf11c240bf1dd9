package o;

import com.pspdfkit.internal.j9;

public interface BasicConfiguration extends BaseConfiguration {
    /**
     * <p>Creates a new builder.</p>
     *
     * @return a {Builder} object.
     */
    static Builder create() {
        // Every call returns a new, independent builder.
        return new j9();
    }

    /**
     * <p>Builder interface.</p>
     */
    interface Builder extends BaseConfiguration.Builder<Builder> {
        /**
         * <p>build.</p>
         *
         * @return a {BasicConfiguration} object.
         */
        @Override
        BasicConfiguration build();
    }
}
