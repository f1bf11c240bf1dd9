/*
 * Callback told after a scope has been activated and after it has closed.
 */
package o;

public interface ScopeListener {
    void afterScopeActivated();

    void afterScopeClosed();
}
