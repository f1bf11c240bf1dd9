/*
 * Single method that attaches a reactive-streams subscriber of T or a supertype.
 */
package o;

import org.reactivestreams.Subscriber;

public interface Publisher<T> {
    public void subscribe(Subscriber<? super T> s);
}
