/*
 * Passes each subscriber to the wrapped source inside a ForwardingObserver, keeping the element
 * type unchanged.
 */
package o;

public final class ObservableWrapper<T> extends UpstreamObservable<T, T>  {

   public ObservableWrapper(StreamSource<T> coroutineScope) {
      super(coroutineScope);
   }

   @Override
   public final void subscribeActual(StreamObserver<? super T> observer)  {
      // A new ForwardingObserver is created for every subscription, so subscribers never share a
      // wrapper.
      source.subscribe(new ForwardingObserver(observer));
   };
}
