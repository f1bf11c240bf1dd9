/*
 * Abstract description of one laid-out item. Subclasses supply index, offset and size, and
 * toString prints them, for example SnapperLayoutItemInfo(index=2, offset=-40, size=120).
 */
package o;

public abstract class SnapperLayoutItemInfo {
    public abstract int getIndex();

    public abstract int getOffset();

    public abstract int getSize();

    @Override
    public String toString() {
        int index = this.getIndex();
        int offset = this.getOffset();
        int size = this.getSize();
        return "SnapperLayoutItemInfo(index=" + index + ", offset=" + offset + ", size=" + size + ")";
    }
}
