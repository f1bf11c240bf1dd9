/*
 * Reduces a source to a single value, starting from a seed made afresh for each subscriber.
 * subscribeActual asks the supplier for a seed, then subscribes the source with a
 * ReduceSeedObserver that holds the observer, the accumulator and that seed.
 */
package o;

import io.reactivex.internal.disposables.EmptyDisposable;

import java.util.concurrent.Callable;

public final class ReduceWithSingle<T, R> extends SingleBase<R> {
    private Callable<R> seedSupplier;
    private StreamSource<T> source;
    private TwoArgFunction<R, ? super T, R> accumulator;

    public ReduceWithSingle(StreamSource<T> source, Callable<R> callable, TwoArgFunction<R, ? super T, R> accumulator) {
        this.source = source;
        this.seedSupplier = callable;
        this.accumulator = accumulator;
    }

    @Override
    public final void subscribeActual(SingleResultObserver<? super R> observer) {
        Object seed;
        try {
            seed = ObjectChecks.requireNonNull(this.seedSupplier.call(), "The seedSupplier returned a null value");
        } catch (Throwable th) {
            FatalErrors.throwIfFatal(th);
            EmptyDisposable.error(th, observer);
            return;
        }
        this.source.subscribe(new ReduceSeedSingle.ReduceSeedObserver<>(observer, this.accumulator, seed));
    }
}
