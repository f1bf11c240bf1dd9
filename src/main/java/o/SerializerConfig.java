package o;

/**
 * Holds seven values copied by reference from a Builder when it is constructed; changes made to
 * the builder afterwards do not reach a built config.
 */
public final class SerializerConfig {
    public final ActivityNotFoundException activityNotFound;
    public final AndroidFontLoader_androidKtloadAsync2 fontLoader;
    public final getNextPage nextPage;
    public final isRedirect redirect;
    public final generateLayoutParams layoutParams;
    public final getSupportedRefreshRates refreshRates;
    public final set_VXSXFK8 settings;

    /**
     * The unused byte parameter only selects this package-visible overload, which forwards to the
     * private constructor.
     */
    SerializerConfig(Builder arg1, byte unused) {
        this(arg1);
    }

    private SerializerConfig(Builder arg3) {
        super();
        this.redirect = arg3.redirect;
        this.layoutParams = arg3.layoutParams;
        this.refreshRates = arg3.refreshRates;
        this.nextPage = arg3.nextPage;
        this.settings = arg3.settings;
        this.fontLoader = arg3.fontLoader;
        this.activityNotFound = arg3.activityNotFound;
    }

    /**
     * Builder fields start null and are set directly from within the package; only layoutParams is
     * public. Nothing here checks for unset values, so a built config can hold nulls.
     */
    public static final class Builder {
        set_VXSXFK8 settings;
        AndroidFontLoader_androidKtloadAsync2 fontLoader;
        isRedirect redirect;
        public generateLayoutParams layoutParams;
        ActivityNotFoundException activityNotFound;
        getNextPage nextPage;
        getSupportedRefreshRates refreshRates;

        Builder() {
            super();
        }
    }
}
