/*
 * Holds a load request together with the exception it produced, and can be registered as a result
 * listener.
 */
package o;

public final class ErrorResult implements ResultNotifier.Listener {
    public final LoadResult.Request source;
    public final Exception error;

    @Override
    public final void onResult(Object result) {
        LoadResult res = (LoadResult) result;
    }

    public ErrorResult(LoadResult.Request source, Exception error) {
        this.source = source;
        this.error = error;
    }
}
