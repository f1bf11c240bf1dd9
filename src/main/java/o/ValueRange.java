/*
 * Matches named entries read from a NativePrivateKeyEncoding against a fixed map of EntryHandlers.
 * read requests the leaves and then the branches for one index, hands each entry whose name is in
 * the map to its handler, and then calls finish. KeyCollector builds such a map from handlers, one
 * name at a time.
 */
package o;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class ValueRange extends HybridDecryptWrapper {
    private final boolean indexed;
    final Map<String, EntryHandler> map;

    ValueRange(boolean indexed, Map<String, EntryHandler> map) {
        this.indexed = indexed;
        this.map = map;
    }

    @Override
    public final void read(final ReadContext context, NativePrivateKeyEncoding nativePrivateKeyEncoding) {
        // When not indexed, -1 is passed as the index in place of the context's own.
        int index = this.indexed ? context.index() : -1;
        final ValueRange valueRange = this;
        nativePrivateKeyEncoding.readLeaves(index, new NativePrivateKeyEncoding.ListCallback<EntryTree.Leaf>() {
            @Override
            public final void onItems(List<EntryTree.Leaf> list) {
                for (EntryTree.Leaf leaf : list) {
                    // Unnamed leaves and names missing from the map are skipped.
                    if (leaf.hasName()) {
                        EntryHandler handler = valueRange.map.get(leaf.name());
                        if (handler != null) {
                            handler.handle(context, valueRange, leaf);
                        }
                    }
                }
            }
        });
        final ValueRange valueRange2 = this;
        nativePrivateKeyEncoding.readBranches(index, new NativePrivateKeyEncoding.ListCallback<EntryTree.Branch>() {
            @Override
            public final void onItems(List<EntryTree.Branch> list) {
                for (EntryTree.Branch branch : list) {
                    // An unnamed branch is skipped together with everything beneath it.
                    if (branch.hasName()) {
                        EntryHandler handler = valueRange2.map.get(branch.name());
                        if (handler != null) {
                            handler.handle(context, valueRange2, branch);
                        } else {
                            // No handler for this branch: search its children instead.
                            onItems(branch.children());
                        }
                    }
                }
            }
        });
        nativePrivateKeyEncoding.finish();
    }

    @Override
    public final EntryHandler handlerFor(String str) {
        // Returns null when no handler is registered under the name.
        return this.map.get(str);
    }

    static final class KeyCollector {
        boolean seenBoth;
        boolean seenKey;
        boolean seenValue;
        final Map<String, EntryHandler> map = new HashMap(2);

        KeyCollector() {
        }

        // The first handler registered for a name keeps it.
        final void collect(EntryHandler handler) {
            // A handler may bring several names; for example, if A registers x and then B
            // registers x and y, x stays with A and y goes to B.
            for (String name : handler.names()) {
                if (!this.map.containsKey(name)) {
                    this.map.put(name, handler);
                }
            }
        }
    }
}
