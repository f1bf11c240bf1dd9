package o;

import android.hardware.camera2.CaptureRequest;

import androidx.camera.core.impl.Config;

/**
 * Wraps a Config and exposes its options through getDelegate.
 */
public class CaptureRequestOptionConfig implements DelegatingConfig {

    // APIs to access the options of the wrapped Config.

    private final Config delegate;

    public CaptureRequestOptionConfig(Config config) {
        delegate = config;
    }

    @Override
    public Config getDelegate() {
        return delegate;
    }

    /**
     * Builder for a {@link CaptureRequestOptionConfig}.
     */
    public static final class Builder
            implements ConfigBuilder<CaptureRequestOptionConfig> {
        private final EditableOptionsBundle options;

        /** Creates and returns a builder based off the specified options. */
        public static Builder fromConfig(
                Config options) {
            // Copies only the options whose id starts with the camera2 capture-request prefix,
            // taking each one's value from the source config.
            Builder builder = new Builder();
            options.BuiltInFictitiousFunctionClassFactory("camera2.captureRequest.option.",
                    option ->
                    {
                        builder.getEditableConfig()
                                .insertOption(
                                        option, options.findIgnoreUnknownProperties(option),
                                        options.BuiltInFictitiousFunctionClassFactory(option));
                        // Returning true keeps the search going, so every matching option is
                        // copied.
                        return true;
                    });
            return builder;
        }

        /** Creates a new, empty builder. */
        public Builder() {
            options = EditableOptionsBundle.create();
        }

        @Override
        public final EditableConfig getEditableConfig() {
            return options;
        }

        /**
         * Sets the option value for the specified key.
         *
         * <p>The key must be of the same type of the corresponding CaptureRequest key.
         */
        @SuppressWarnings("MissingGetterMatchingBuilder")
        public final <ValueT> Builder
                setOption(CaptureRequest.Key<ValueT> key,
                        ValueT value) {
            // Derives the option from the CaptureRequest key, so the value must match that key's
            // type parameter.
            Config.BuiltInFictitiousFunctionClassFactory option = CaptureRequestOptionFactory.createOption(key);
            options.insertOption(option, value);
            return this;
        }

        /** Build a {@link CaptureRequestOptionConfig} using the current builder configuration. */
        public final CaptureRequestOptionConfig build() {
            // The builder's options are passed through ImmutableOptionsBundle.from before they are
            // wrapped.
            return new CaptureRequestOptionConfig(ImmutableOptionsBundle.from(options));
        }
    }
}
