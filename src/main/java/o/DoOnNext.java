/*
 * Wraps a stream so a consumer observes every value flowing through it. subscribeActual picks a
 * conditional or plain wrapper depending on the subscriber, and each wrapper passes values
 * downstream before calling the consumer, turning a consumer exception into fail. When values
 * travel through the fused queue instead, the consumer is called from poll as each one is taken,
 * not from onNext.
 */
package o;

public final class DoOnNext<T> extends SourcedStream<T, T> {
    private ValueConsumer<? super T> consumer;

    public DoOnNext(ReactiveStream<T> stream, ValueConsumer<? super T> consumer) {
        super(stream);
        this.consumer = consumer;
    }

    @Override
    public final void subscribeActual(StreamSubscriber<? super T> subscriber) {
        // Keeping the conditional path lets tryOnNext reach the downstream, so the downstream can
        // report whether it accepted each value.
        if (subscriber instanceof ConditionalStreamSubscriber) {
            this.source.subscribe(new DoOnNextConditionalSubscriber((ConditionalStreamSubscriber) subscriber, this.consumer));
        } else {
            this.source.subscribe(new DoOnNextSubscriber(subscriber, this.consumer));
        }
    }

    static final class DoOnNextConditionalSubscriber<T> extends ConditionalFuseableSubscriberBase<T, T> {
        private ValueConsumer<? super T> consumer;

        @Override
        public final void onNext(T t) {
            if (this.done) {
                return;
            }
            // the consumer runs after the value has been passed downstream
            this.downstream.onNext(t);
            // A sourceMode of 0 means values arrive here directly; in any other mode the consumer
            // is skipped here and left to poll.
            if (this.sourceMode == 0) {
                try {
                    this.consumer.accept(t);
                } catch (Throwable th) {
                    fail(th);
                }
            }
        }

        @Override
        public final boolean tryOnNext(T t) {
            if (this.done) {
                return false;
            }
            // The consumer runs whatever the downstream answered, even for a rejected value, and
            // sourceMode is not checked on this path; the downstream's answer is returned
            // unchanged.
            boolean accepted = this.downstream.tryOnNext(t);
            try {
                this.consumer.accept(t);
            } catch (Throwable th) {
                fail(th);
            }
            return accepted;
        }

        @Override
        public final int requestFusion(int i) {
            // Fusion negotiation is handed unchanged to the base class helper.
            return requestUpstreamFusion(i);
        }

        @Override
        public final T poll() throws Exception {
            // A null from the queue means no value is ready and is returned without calling the
            // consumer; an exception from the consumer is not caught here and propagates to
            // whoever called poll.
            T value = this.queue.poll();
            if (value != null) {
                this.consumer.accept(value);
            }
            return value;
        }

        DoOnNextConditionalSubscriber(ConditionalStreamSubscriber<? super T> subscriber, ValueConsumer<? super T> consumer) {
            super(subscriber);
            this.consumer = consumer;
        }
    }

    static final class DoOnNextSubscriber<T> extends FuseableSubscriberBase<T, T> {
        private ValueConsumer<? super T> consumer;

        @Override
        public final void onNext(T t) {
            if (this.done) {
                return;
            }
            // the consumer runs after the value has been passed downstream
            this.downstream.onNext(t);
            // Same rule as the conditional wrapper: only a sourceMode of 0 calls the consumer
            // here.
            if (this.sourceMode == 0) {
                try {
                    this.consumer.accept(t);
                } catch (Throwable th) {
                    fail(th);
                }
            }
        }

        @Override
        public final int requestFusion(int i) {
            return requestUpstreamFusion(i);
        }

        @Override
        public final T poll() throws Exception {
            T value = this.queue.poll();
            if (value != null) {
                this.consumer.accept(value);
            }
            return value;
        }

        DoOnNextSubscriber(StreamSubscriber<? super T> subscriber, ValueConsumer<? super T> consumer) {
            super(subscriber);
            this.consumer = consumer;
        }
    }
}
