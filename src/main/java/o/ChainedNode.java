/*
 * Base for a singly linked chain of records, each stamped at construction with the id of the
 * current snapshot.
 */
package o;

import androidx.compose.runtime.snapshots.SnapshotKt;

public abstract class ChainedNode {

    ChainedNode next;

    public int id;

    public ChainedNode() {
        id = SnapshotKt.currentSnapshot().getId();
    }

    public abstract ChainedNode create();

    public abstract void copyFrom(ChainedNode node);
}
