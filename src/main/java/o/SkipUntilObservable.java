/*
 * Drops items from the source until a second observable emits or completes, then relays source
 * items downstream unchanged. subscribeActual wraps the downstream in a serializing observer. It
 * shares a two-slot composite disposable between both observers: slot 0 holds the source
 * subscription and slot 1 the other. Errors from either side, or completion of the source, dispose
 * both subscriptions and end the downstream.
 */
package o;

import io.reactivex.disposables.Disposable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.observers.SerializedObserver;
import io.reactivex.internal.disposables.ArrayCompositeDisposable;
import io.reactivex.internal.disposables.DisposableHelper;

public final class SkipUntilObservable<T, U> extends UpstreamObservable<T, T> {
   private ObservableSource<U> other;

   public SkipUntilObservable(ObservableSource<T> source, ObservableSource<U> other) {
      super(source);
      this.other = other;
   }

   @Override
   public final void subscribeActual(Observer<? super T> observer) {
      // Serialization is needed because OtherObserver's onError and MainObserver's signals may
      // arrive on different threads.
      SerializedObserver serialized = new SerializedObserver<T>(observer);
      ArrayCompositeDisposable composite = new ArrayCompositeDisposable(2);
      // Disposing what the downstream receives cancels both upstream subscriptions.
      serialized.onSubscribe(composite);
      MainObserver main = new MainObserver<T>(serialized, composite);
      // The other source is subscribed first, so a synchronous other can open the gate before the
      // source emits anything.
      this.other.subscribe(new OtherObserver(composite, main, serialized));
      this.source.subscribe(main);
   }

   final class OtherObserver implements Observer<U> {
      private Disposable upstream;
      private SkipUntilObservable parent = SkipUntilObservable.this;
      private ArrayCompositeDisposable composite;
      private SkipUntilObservable.MainObserver<T> main;
      private SerializedObserver<T> downstream;

      OtherObserver(ArrayCompositeDisposable composite, SkipUntilObservable.MainObserver<T> main, SerializedObserver<T> downstream) {
         super();
         this.composite = composite;
         this.main = main;
         this.downstream = downstream;
      }

      @Override
      public final void onComplete() {
         // Completion with no item still opens the gate. The downstream is not completed here,
         // because the source keeps running.
         this.main.gateOpen = true;
      }

      @Override
      public final void onError(Throwable error) {
         this.composite.dispose();
         this.downstream.onError(error);
      }

      @Override
      public final void onSubscribe(Disposable disposable) {
         if (DisposableHelper.validate(this.upstream, disposable)) {
            this.upstream = disposable;
            this.composite.setResource(1, disposable);
         }

      }

      @Override
      public final void onNext(U value) {
         // The first item is enough to open the gate, so the other subscription is cancelled at
         // once.
         this.upstream.dispose();
         this.main.gateOpen = true;
      }
   }

   static final class MainObserver<T> implements Observer<T> {
      /**
       * Once set, started lets later items skip the volatile gateOpen read.
       */
      private boolean started;
      private Disposable upstream;
      /**
       * The field is volatile because OtherObserver writes it on the other source's thread while
       * onNext reads it on the source's thread.
       */
      volatile boolean gateOpen;
      private Observer<? super T> downstream;
      private ArrayCompositeDisposable composite;

      MainObserver(Observer<? super T> downstream, ArrayCompositeDisposable composite) {
         super();
         this.downstream = downstream;
         this.composite = composite;
      }

      @Override
      public final void onComplete() {
         // Completion of the source ends the downstream even if the gate never opened, in which
         // case no item was delivered.
         this.composite.dispose();
         this.downstream.onComplete();
      }

      @Override
      public final void onError(Throwable error) {
         this.composite.dispose();
         this.downstream.onError(error);
      }

      @Override
      public final void onSubscribe(Disposable disposable) {
         if (DisposableHelper.validate(this.upstream, disposable)) {
            this.upstream = disposable;
            this.composite.setResource(0, disposable);
         }

      }

      @Override
      public final void onNext(T value) {
         // Values are dropped until the other source has emitted or completed.
         if (this.started) {
            this.downstream.onNext(value);
         } else if (this.gateOpen) {
            this.started = true;
            this.downstream.onNext(value);
         }

      }
   }
}
