/*
 * Wraps a downstream RxJava Observer, runs a callback when the upstream subscription arrives and
 * an action when this observer is disposed, and forwards onNext unchanged. The upstream field
 * holds the subscription and doubles as the terminal flag: onError, onComplete and dispose each
 * swap it to DISPOSED, so each of them reaches downstream at most once. onSubscribe is expected to
 * arrive before any other event.
 */
package o;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Action;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.disposables.EmptyDisposable;

public final class LambdaObserver<T> implements Observer<T>, Disposable {
    private Disposable upstream;
    private Observer<? super T> downstream;
    private Consumer<? super Disposable> onSubscribe;
    private Action onDispose;

    public LambdaObserver(Observer<? super T> downstream, Consumer<? super Disposable> onSubscribe, Action onDispose) {
        this.downstream = downstream;
        this.onSubscribe = onSubscribe;
        this.onDispose = onDispose;
    }

    @Override // io.reactivex.Observer
    public final void onSubscribe(Disposable disposable) {
        try {
            // If the callback throws, fatal errors are rethrown, the incoming disposable is
            // cancelled and downstream gets an empty disposable followed by onError.
            this.onSubscribe.accept(disposable);
        } catch (Throwable th) {
            Exceptions.throwIfFatal(th);
            disposable.dispose();
            this.upstream = DisposableHelper.DISPOSED;
            EmptyDisposable.error(th, this.downstream);
            return;
        }
        // validate refuses a second subscription: the new disposable is disposed and the protocol
        // violation goes to RxJavaPlugins, leaving the first upstream in place.
        if (DisposableHelper.validate(this.upstream, disposable)) {
            this.upstream = disposable;
            this.downstream.onSubscribe(this);
        }
    }

    @Override // io.reactivex.Observer
    public final void onNext(T t) {
        this.downstream.onNext(t);
    }

    @Override // io.reactivex.Observer
    public final void onError(Throwable th) {
        // After completion, error or dispose, a late error goes to the global RxJavaPlugins
        // handler, so downstream never sees two terminal events.
        if (this.upstream != DisposableHelper.DISPOSED) {
            this.upstream = DisposableHelper.DISPOSED;
            this.downstream.onError(th);
            return;
        }
        RxJavaPlugins.onError(th);
    }

    @Override // io.reactivex.Observer
    public final void onComplete() {
        if (this.upstream != DisposableHelper.DISPOSED) {
            this.upstream = DisposableHelper.DISPOSED;
            this.downstream.onComplete();
        }
    }

    @Override // io.reactivex.disposables.Disposable
    public final void dispose() {
        Disposable current = this.upstream;
        DisposableHelper disposableHelper = DisposableHelper.DISPOSED;
        if (current != disposableHelper) {
            // The flag is set before onDispose runs, so a reentrant dispose returns early; an
            // onDispose failure is reported to plugins and the upstream is still disposed.
            this.upstream = disposableHelper;
            try {
                this.onDispose.run();
            } catch (Throwable th) {
                Exceptions.throwIfFatal(th);
                RxJavaPlugins.onError(th);
            }
            current.dispose();
        }
    }

    @Override // io.reactivex.disposables.Disposable
    public final boolean isDisposed() {
        return this.upstream.isDisposed();
    }
}
