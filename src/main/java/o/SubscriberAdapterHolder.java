/*
 * Each instance creates one FlowableFlatMapMergeSubscriber and one
 * InternalMapAdapterIteratorAdapter and keeps both in private final fields.
 */
package o;

final class SubscriberAdapterHolder {
    private final FlowableFlatMapMergeSubscriber subscriber = new FlowableFlatMapMergeSubscriber();
    private final InternalMapAdapterIteratorAdapter adapter = new InternalMapAdapterIteratorAdapter();
}
