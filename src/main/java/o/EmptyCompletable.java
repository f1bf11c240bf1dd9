package o;

import io.reactivex.internal.disposables.EmptyDisposable;

public final class EmptyCompletable extends CompletableTask {

    /**
     * The single shared instance. The private constructor stops any others from being made.
     */
    public static final CompletableTask INSTANCE = new EmptyCompletable();

    @Override
    public final void subscribeActual(CompletableListener tag) {
        EmptyDisposable.ProtoBufTypeBuilder(tag);
    }

    private EmptyCompletable() {
    }
}
