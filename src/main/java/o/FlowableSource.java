package o;

public interface FlowableSource<T> {
    /**
     * Called when a Subscriber subscribes.
     *
     * @param s the subscriber
     * @throws Exception on error
     */
    void subscribe(FlowableFlatMapInnerSubscriber<T> s) throws Exception;
}
