package o;

import org.reactivestreams.Subscription;

/**
 * A subscription whose consumer pulls items by requesting a count.
 */
public interface RequestSubscription extends Subscription {
    /**
     * Requests the given number of items.
     *
     * @param n The number of items being requested.
     */
    void request(long n);
}
