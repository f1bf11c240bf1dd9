/*
 * Declares a callback that pushes values into an emitter and may throw.
 */
package o;

import io.reactivex.ObservableEmitter;

public interface OnSubscribeHandler<T> {
    void subscribe(ObservableEmitter<T> emitter) throws Exception;
}
