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

    public LambdaObserver(Observer<? super T> filteringParserDelegate, Consumer<? super Disposable> jacksonInject, Action stateListAnimator) {
        this.downstream = filteringParserDelegate;
        this.onSubscribe = jacksonInject;
        this.onDispose = stateListAnimator;
    }

    @Override // o.FilteringParserDelegate
    public final void onSubscribe(Disposable disposable) {
        try {
            this.onSubscribe.accept(disposable);
        } catch (Throwable th) {
            Exceptions.throwIfFatal(th);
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
        RxJavaPlugins.onError(th);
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
                Exceptions.throwIfFatal(th);
                RxJavaPlugins.onError(th);
            }
            current.dispose();
        }
    }

    @Override // o.Disposable
    public final boolean isDisposed() {
        return this.upstream.isDisposed();
    }
}
