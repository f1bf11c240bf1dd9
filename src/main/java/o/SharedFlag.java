/*
 * Keeps one public mutable boolean in a single instance, which the nested Holder creates and
 * returns.
 */
package o;

public final class SharedFlag {

    public boolean enabled;

    /**
     * The byte argument is ignored, and the call only delegates to the private constructor.
     */
    SharedFlag(byte b) {
        this();
    }

    private SharedFlag() {
    }

    // Holds the single shared instance.
    public static final class Holder {

        private static final SharedFlag INSTANCE = new SharedFlag((byte) 0);

        public static SharedFlag getInstance() {
            return INSTANCE;
        }
    }
}
