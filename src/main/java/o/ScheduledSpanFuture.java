/*
 * Scheduled future that is also a SpanCarrier of the same value type.
 */
package o;

import java.util.concurrent.ScheduledFuture;

public interface ScheduledSpanFuture<V> extends ScheduledFuture<V>, SpanCarrier<V> {
}
