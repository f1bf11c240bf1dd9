/*
 * Declares callbacks for a typed success value, a failure, and completion.
 */
package o;

public interface ResultCallback<T> {
    void onSuccess(T t);

    void onFailure(Throwable th);

    void onComplete();
}
