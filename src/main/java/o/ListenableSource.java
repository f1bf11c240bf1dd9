/*
 * Source with an abstract hook that subclasses implement to accept an observer.
 */
package o;

public abstract class ListenableSource<T> extends Source<T> {
    public abstract void setListener(Observer<? super r8lambdakXPjHOfi6knOtDhT0Kw_44U61xk> listener);
}
