package o;

/* Observable that applies a mapping function to each item of its source. */
public final class MapObservable<T, U> extends Observable<U> {
    private ObservableSource<T> source;
    private Function<? super T, ? extends U> mapper;

    /**
    * Constructor
    *
    * @param source observable source
    * @param mapper map mapper
    */
    public MapObservable(ObservableSource<T> source, Function<? super T, ? extends U> mapper) {
        this.source = source;
        this.mapper = mapper;
    }
    
    @Override
    public final void subscribeActual(Observer<? super U> observer) {
        // Each subscription wraps the downstream observer in a new MapObserver, so the mapper is
        // applied per item as the source emits.
        this.source.subscribe(new MapObservers.MapObserver<T, U>(observer, mapper));
    }
}
