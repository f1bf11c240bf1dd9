/*
 * Holds one empty nested callback interface, with no methods or state.
 */
package o;

public final class Markers {
    public interface Callback {
    }
}
