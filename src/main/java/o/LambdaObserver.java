package o;

import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.disposables.EmptyDisposable;

public final class LambdaObserver<T> implements FilteringParserDelegate<T>, Disposable {
    private Disposable upstream;
    private FilteringParserDelegate<? super T> downstream;
    private JacksonInject<? super Disposable> onSubscribe;
    private StateListAnimator onDispose;

    public LambdaObserver(FilteringParserDelegate<? super T> filteringParserDelegate, JacksonInject<? super Disposable> jacksonInject, StateListAnimator stateListAnimator) {
        this.downstream = filteringParserDelegate;
        this.onSubscribe = jacksonInject;
        this.onDispose = stateListAnimator;
    }

    @Override // o.FilteringParserDelegate
    public final void onSubscribe(Disposable disposable) {
        try {
            this.onSubscribe.accept(disposable);
        } catch (Throwable th) {
            FatalErrors.throwIfFatal(th);
            disposable.dispose();
            this.upstream = DisposableHelper.DISPOSED;
            EmptyDisposable.error(th, this.downstream);
            return;
        }
        if (DisposableHelper.validate(this.upstream, disposable)) {
            this.upstream = disposable;
            this.downstream.onSubscribe(this);
        }
    }

    @Override // o.FilteringParserDelegate
    public final void onNext(T t) {
        this.downstream.onNext(t);
    }

    @Override // o.FilteringParserDelegate
    public final void onError(Throwable th) {
        if (this.upstream != DisposableHelper.DISPOSED) {
            this.upstream = DisposableHelper.DISPOSED;
            this.downstream.onError(th);
            return;
        }
        ErrorHooks.onError(th);
    }

    @Override // o.FilteringParserDelegate
    public final void onComplete() {
        if (this.upstream != DisposableHelper.DISPOSED) {
            this.upstream = DisposableHelper.DISPOSED;
            this.downstream.onComplete();
        }
    }

    @Override // o.Disposable
    public final void dispose() {
        Disposable current = this.upstream;
        DisposableHelper disposableHelper = DisposableHelper.DISPOSED;
        if (current != disposableHelper) {
            this.upstream = disposableHelper;
            try {
                this.onDispose.run();
            } catch (Throwable th) {
                FatalErrors.throwIfFatal(th);
                ErrorHooks.onError(th);
            }
            current.dispose();
        }
    }

    @Override // o.Disposable
    public final boolean isDisposed() {
        return this.upstream.isDisposed();
    }
}
