/*
 * A value with no content: every NullValue equals every other one, and hashing uses the class, so
 * all instances match.
 */
package o;

public final class NullValue extends BaseValue {
    public static final NullValue INSTANCE = new NullValue();

    @Deprecated
    public NullValue() {
    }

    @Override
    public final int hashCode() {
        return NullValue.class.hashCode();
    }

    @Override
    public final boolean equals(Object obj) {
        return this == obj || (obj instanceof NullValue);
    }
}
