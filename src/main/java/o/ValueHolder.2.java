/*
 * Mutable box around one Object, readable and writable within package o.
 */
package o;

public final class ValueHolder {

    Object value;

    public ValueHolder(Object value) {
        this.value = value;
    }
}
