/*
 * Composite source with a single child, the delegate, to which most calls go straight through.
 * Child ids pass through the overridable mapId, indices and times are left unchanged, and child
 * info changes reach refreshInfo through onInfoChanged.
 */
package o;

public abstract class WrappingSource extends CompositeSource {
    public final Source delegate;

    public WrappingSource(Source source) {
        this.delegate = source;
    }

    @Override
    protected final Source.ItemId mapChildId(
            Object state,
            Source.ItemId version) {
        // The state is ignored because there is only one child.
        return mapId(version);
    }

    /**
     * Extension point for subclasses.
     *
     * @return the mapped id
     */
    protected Source.ItemId mapId(
            Source.ItemId id) {
        return id;
    }

    @Override
    protected final int mapChildIndex(Object state, int previousSize) {
        // With one child there is nothing to offset, so indices and times pass through.
        return previousSize;
    }

    @Override
    protected final long mapChildTime(Object state, long estimate) {
        return estimate;
    }

    @Override
    protected final void onChildInfoChanged(Object state, Source source,
                                                SourceInfo instance) {
        onInfoChanged(instance);
    }

    /**
     * Extension point for subclasses.
     */
    protected void onInfoChanged(SourceInfo instance) {
        // An override that skips refreshInfo stops the delegate's info changes from being
        // published.
        refreshInfo(instance);
    }

    protected final void prepareDelegate() {
        // Final counterpart of prepareSource, so subclasses that override it can still prepare the
        // delegate.
        prepareChild(null, delegate);
    }

    @Override
    protected final void prepareInternal(SourceListener serializedVersion) {
        super.prepareInternal(serializedVersion);
        // Runs after the superclass setup, so the child is prepared only once the listener is in
        // place.
        prepareSource();
    }

    protected void prepareSource() {
        prepareChild(null, delegate);
    }

    @Override
    public final SourceInfo getInitialInfo() {
        // Initial info, single-item flag and item all come from the delegate unchanged.
        return delegate.getInitialInfo();
    }

    @Override
    public final boolean isSingleItem() {
        return delegate.isSingleItem();
    }

    @Override
    public final SourceItem getItem() {
        return delegate.getItem();
    }

    @Override
    public RowInfo create(
            Source.ItemId minimumVersion,
            Allocator buffer,
            long batchSize) {
        return delegate.create(minimumVersion, buffer, batchSize);
    }

    @Override
    public void release(RowInfo state) {
        delegate.release(state);
    }

}
