/*
 * Reduces the items of a source into one value, starting from a seed obtained separately for each
 * subscriber, and delivers the result to a single-value observer.
 */
package o;

import io.reactivex.internal.disposables.EmptyDisposable;

import java.util.concurrent.Callable;

public final class ReduceWithSeedSingle<T, R> extends SingleValueSource<R> {
    private BinaryFunction<R, ? super T, R> accumulator;
    private Callable<R> seedSupplier;
    private ItemSource<T> source;

    public ReduceWithSeedSingle(ItemSource<T> source, Callable<R> callable, BinaryFunction<R, ? super T, R> accumulator) {
        this.source = source;
        this.seedSupplier = callable;
        this.accumulator = accumulator;
    }

    @Override
    public final void subscribeActual(SingleValueObserver<? super R> observer) {
        R seed;
        try {
            // The seed supplier runs on every subscription, so subscribers never share an
            // accumulated seed; a null seed is rejected with the given message.
            seed = NullChecks.requireNonNull(this.seedSupplier.call(), "The seedSupplier returned a null value");
        } catch (Throwable th) {
            // FatalErrors.throwIfFatal gets the first chance to rethrow. Otherwise the error goes
            // to the observer through EmptyDisposable.error, and the source is never subscribed.
            FatalErrors.throwIfFatal(th);
            EmptyDisposable.error(th, observer);
            return;
        }
        this.source.subscribe(new ReduceWithSeed.ReduceObserver<>(observer, this.accumulator, seed));
    }
}
