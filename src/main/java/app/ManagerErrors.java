/*
 * Static helper returning the failure reported by the given provider.
 */
package app;

public final class ManagerErrors {
    public static Throwable getError(ErrorProvider provider) {
        return provider.getFailure();
    }
}
