/*
 * Runnable that turns a list builder's current contents into an immutable list and delivers it
 * with a callback to the publisher's target.
 */
package app;

import com.google.common.collect.ImmutableCollection;
import com.google.common.collect.ImmutableList;

public final class PublishRunnable implements Runnable {
    public final Publisher publisher;
    public final ImmutableList.Builder builder;
    public final ResultDelivery.Callback callback;

    @Override
    public final void run() {
        Publisher publisher = this.publisher;
        ImmutableCollection.ArrayBasedBuilder builder = this.builder;
        ResultDelivery.Callback callback = this.callback;
        Target target = publisher.target;
        // Set first so the builder copies its array before any later change, leaving the list that
        // shares the array unaltered.
        builder.forceCopy = true;
        target.deliver(ImmutableList.asImmutableList(builder.contents, builder.size), callback);
    }

    public PublishRunnable(Publisher publisher, ImmutableList.Builder builder, ResultDelivery.Callback callback) {
        this.publisher = publisher;
        this.builder = builder;
        this.callback = callback;
    }
}
