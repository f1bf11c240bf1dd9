/*
 * Shared sentinel, refusal of iterator changes and index check for a state list.
 */
package o;

public final class StateListGuards {
    private static final Object PLACEHOLDER = new Object();

    public static final Object placeholder() {
        return PLACEHOLDER;
    }

    /**
     * Always throws; the Void return type never yields a value.
     */
    public static final Void throwUnsupportedModification() {
        String str = "Cannot modify a state list through an iterator".toString();
        throw new IllegalStateException(str);
    }

    /**
     * Valid range is 0 to i2 - 1; checkIndex(3, 3) throws with the message index (3) is out of
     * bound of [0, 3).
     */
    public static final void checkIndex(int i, int i2) {
        if (i < 0 || i >= i2) {
            StringBuilder sb = new StringBuilder();
            sb.append("index (");
            sb.append(i);
            sb.append(") is out of bound of [0, ");
            sb.append(i2);
            sb.append(')');
            String str = sb.toString().toString();
            throw new IndexOutOfBoundsException(str);
        }
    }
}
