package o;

import io.reactivex.FlowableEmitter;

public interface FlowableSource<T> {
    /**
     * Called when a Subscriber subscribes.
     *
     * @param s the subscriber
     * @throws Exception on error
     */
    void subscribe(FlowableEmitter<T> s) throws Exception;
}
