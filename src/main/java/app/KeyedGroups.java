/*
 * Maps long keys to groups of items held in a parallel list, so the group at a position belongs to
 * the key at that position. Every lookup goes through BinarySearchUtil over the keys list.
 */
package app;

import java.util.Collections;
import java.util.List;

final class KeyedGroups implements KeyedGroupSource {
    private final List<List<GroupItem>> groups;
    private final List<Long> keys;

    public KeyedGroups(List<List<GroupItem>> groups, List<Long> keys) {
        this.groups = groups;
        this.keys = keys;
    }

    @Override
    public final int indexOf(long key) {
        int idx = BinarySearchUtil.binarySearch(this.keys, Long.valueOf(key));
        // a position past the end means the key is not present
        return idx >= this.keys.size() ? -1 : idx;
    }

    @Override
    public final int size() {
        // Counts keys, not groups; the two lists are expected to match in length.
        return this.keys.size();
    }

    @Override
    public final long keyAt(int position) {
        // Both bounds are checked so a bad position fails with IllegalArgumentException before the
        // list is touched.
        if (position < 0) {
            throw new IllegalArgumentException();
        }
        if (position >= this.keys.size()) {
            throw new IllegalArgumentException();
        }
        return this.keys.get(position).longValue();
    }

    @Override
    public final List<GroupItem> groupFor(long key) {
        int position = BinarySearchUtil.binarySearch(this.keys, Long.valueOf(key), false);
        // A result of -1 yields an empty list; any other position indexes groups directly.
        return position == -1 ? Collections.emptyList() : this.groups.get(position);
    }
}
