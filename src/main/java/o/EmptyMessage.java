/*
 * A message with no fields, available as one shared instance.
 */
package o;

public final class EmptyMessage implements MessagePayload {
    /**
     * The JVM creates the instance when getInstance is first called.
     */
    public static final class DefaultInstanceHolder {
        private static final EmptyMessage INSTANCE = new EmptyMessage((byte) 0);

        public static EmptyMessage getInstance() {
            return INSTANCE;
        }
    }

    EmptyMessage(byte b) {
        this();
    }

    private EmptyMessage() {
    }
}
