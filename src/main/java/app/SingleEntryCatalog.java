/*
 * Wraps a catalog with one entry and one group, and rewrites each fetched entry to carry the given
 * extras, using their default duration when none is set.
 */
package app;

public final class SingleEntryCatalog extends ForwardingCatalog {
    private final EntryExtras builder;

    public SingleEntryCatalog(Catalog catalog, EntryExtras extras) {
        super(catalog);
        // A catalog of the wrong shape fails here with IllegalStateException.
        if (catalog.getEntryCount() != 1) {
            throw new IllegalStateException();
        } else if (catalog.getGroupCount() != 1) {
            throw new IllegalStateException();
        } else {
            this.builder = extras;
        }
    }

    @Override // app.ForwardingCatalog
    public final Catalog.Entry getEntry(int index, Catalog.Entry entry, boolean populate) {
        // Fills the caller's entry in place, then returns that same object.
        wrapped.getEntry(index, entry, populate);
        // an unset duration (-9223372036854775807L) falls back to the extras' default
        long duration = entry.duration == -9223372036854775807L ? this.builder.defaultDuration : entry.duration;
        entry.set(entry.id, entry.key, entry.groupIndex, duration, entry.position, this.builder, entry.placeholder);
        return entry;
    }
}
