/*
 * Reads a table from a byte buffer in which fieldOffset returns 0 for an absent field. Slot 4
 * holds an int that defaults to 0. Slot 6 holds a vector of table references, four bytes each, and
 * getElement fills the caller's EntryTable or returns null.
 */
package o;

import java.nio.ByteBuffer;

public final class EntryListTable extends BufferTable
{
    public final void setBuffer(final int n, final ByteBuffer byteBuffer) {
        reset(n, byteBuffer);
    }
    
    public final int getIntValue() {
        final int offset = this.fieldOffset(4);
        if (offset != 0) {
            return this.buffer.getInt(offset + position);
        }
        return 0;
    }
    
    public final EntryTable getElement(final EntryTable entryTable, final int n) {
        final int offset = this.fieldOffset(6);
        if (offset != 0) {
            return entryTable.assign(indirect(vectorStart(offset) + (n << 2)), this.buffer);
        }
        return null;
    }
    
    public final int getLength() {
        final int offset = this.fieldOffset(6);
        if (offset != 0) {
            return vectorLength(offset);
        }
        return 0;
    }
}
