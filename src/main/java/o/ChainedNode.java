package o;

public abstract class ChainedNode {

    ChainedNode next;

    public int id;

    public ChainedNode() {
        id = SnapshotKt.current().getId();
    }

    public abstract ChainedNode create();

    public abstract void copyFrom(ChainedNode node);
}
