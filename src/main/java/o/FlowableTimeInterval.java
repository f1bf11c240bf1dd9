/*
 * Operator that wraps each upstream item in a Timed value carrying the time elapsed since the
 * previous item, read from the given Scheduler clock in the given unit. Every subscriber gets its
 * own TimeIntervalSubscriber, which records the start time at subscription. That subscriber
 * forwards request and cancel to the upstream subscription and passes errors and completion
 * through unchanged.
 */
package o;

import io.reactivex.internal.subscriptions.SubscriptionHelper;

import java.util.concurrent.TimeUnit;

public final class FlowableTimeInterval<T> extends SimpleLock<T, Timed<T>>
{
    private Scheduler scheduler;
    private TimeUnit unit;

    /**
     * @param scheduler {@link Scheduler} 调度器
     * @param unit {@link TimeUnit}
     */
    public FlowableTimeInterval( CoroutineScope<T> source, TimeUnit unit, Scheduler scheduler )
    {
        super( source );
        this.scheduler = scheduler;
        this.unit = unit;
    }

    @Override
    public final void subscribeActual( Subscriber<? super Timed<T>> subscriber )
    {
        source.subscribe( new TimeIntervalSubscriber<>( subscriber, unit, scheduler ) );
    }

    static final class TimeIntervalSubscriber<T> implements FlowableSubscriber<T>, Subscription
    {
        /**
         * Scheduler time of the last item, or of the subscription before any item has arrived.
         */
        private long lastTime;
        private Subscription subscription;
        private Subscriber<? super Timed<T>> downstream;
        private Scheduler scheduler;
        private TimeUnit unit;

        TimeIntervalSubscriber( Subscriber<? super Timed<T>> downstream, TimeUnit unit,
                                Scheduler scheduler )
        {
            this.downstream = downstream;
            this.scheduler = scheduler;
            this.unit = unit;
        }

        @Override
        public final void onSubscribe( Subscription upstream )
        {
            // SubscriptionHelper.validate rejects a second upstream subscription, so the clock is
            // started only once.
            if ( SubscriptionHelper.validate( subscription, upstream ) ) {
                lastTime = scheduler.now( unit );
                TimeIntervalSubscriber.this.subscription = upstream;
                // 下游接收回调
                downstream.onSubscribe( TimeIntervalSubscriber.this );
            }
        }

        @Override
        public final void onNext( T item )
        {
            long now = scheduler.now( unit );
            long l = lastTime;
            // Reads the old time, then overwrites it: with subscription at 100 and items at 130
            // and 175, the emitted intervals are 30 and 45.
            lastTime = now;
            // 下游接收回调
            downstream.onNext( new Timed<>( item, now - l, unit ) );
        }

        @Override
        public final void onError( Throwable throwable )
        {
            // 下游接收回调
            downstream.onError( throwable );
        }

        @Override
        public final void onComplete()
        {
            // 下游接收回调
            downstream.onComplete();
        }

        @Override
        public final void request( long count )
        {
            // Demand passes through one to one, since each item becomes exactly one Timed.
            subscription.request( count );
        }

        @Override
        public final void cancel()
        {
            subscription.cancel();
        }
    }
}
