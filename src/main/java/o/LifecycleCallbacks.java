package o;

/**
 * Lifecycle hooks with empty defaults, so implementers override only those they need.
 */
public interface LifecycleCallbacks {

    default void onStart() {
    }

    default void onStop() {
    }

    default void onVisibilityChanged(boolean z) {
    }
}
