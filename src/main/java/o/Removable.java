package o;

/**
 * Declares a single no-argument onRemoved callback.
 */
public interface Removable {
    void onRemoved();
}
