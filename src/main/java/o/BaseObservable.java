/*
 * Observable base class whose subclasses must supply subscribeActual for a Callback observer.
 */
package o;

import io.reactivex.Observable;

public abstract class BaseObservable<T> extends Observable<T> {
    public abstract void subscribeActual(Callback<? super r8lambdakXPjHOfi6knOtDhT0Kw_44U61xk> observer);
}
