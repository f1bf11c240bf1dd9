package o;

public interface AbstractCoroutine {
    void afterScopeActivated();

    void afterScopeClosed();
}
