/*
 * A record of a segment's grid size, offsets, length, layout, flags, entries and start/end
 * positions, each set once in the constructor.
 */
package o;

public final class DrawerSegment {
    public final int columns;
    /**
     * Unlike the other fields, this one is visible only within the package.
     */
    final SegmentEntry[] entries;
    public final int flags;
    public final long[] ends;
    public final long endOffset;
    public final int mode;
    public final SegmentLayout layout;
    public final long length;
    public final int rows;
    public final long startOffset;
    public final long[] starts;
    
    /**
     * Takes rows before columns, the reverse of the field order. The entries, starts and ends
     * arrays are kept by reference, so any later changes the caller makes to them show through.
     */
    public DrawerSegment(final int rows, final int columns, final long startOffset, final long endOffset, final long length, final SegmentLayout layout, final int flags, final SegmentEntry[] entries, final int mode, final long[] starts, final long[] ends) {
        this.columns = columns;
        this.rows = rows;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.length = length;
        this.layout = layout;
        this.flags = flags;
        this.entries = entries;
        this.mode = mode;
        this.starts = starts;
        this.ends = ends;
    }
}
