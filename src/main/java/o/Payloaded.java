/*
 * Exposes a single untyped payload object to callers.
 */
package o;

public interface Payloaded {

    public Object payload();
}
