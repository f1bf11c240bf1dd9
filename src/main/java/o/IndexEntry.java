/*
 * Reads one 8-byte index record at offset + index * 8 through the reader. The record holds two
 * 32-bit values, and the byte order is big-endian when the config flag is set, little-endian
 * otherwise. Both values are stored unsigned in the inherited fields.
 */
package o;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class IndexEntry extends setRumEventMapperdd_sdk_android_release.BuiltInFictitiousFunctionClassFactory {
    public IndexEntry(final RandomFidGenerator reader, final setRumEventMapperdd_sdk_android_release.ProtoBufTypeBuilder config, final long offset, final int index) throws IOException {
        final ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(config.findIgnoreUnknownProperties ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // The shift multiplies in int before widening. Example: offset 100 and index 2 read bytes
        // at 116 and 120.
        final long position = offset + (index << 3);
        reader.findIgnoreUnknownProperties(buffer, position, 4);
        // The mask keeps the value unsigned, so bytes FF FF FF FF become 4294967295 rather than
        // -1.
        this.native_onBookmarkMouseUpEvent = (buffer.getInt() & 0xFFFFFFFFL);
        reader.findIgnoreUnknownProperties(buffer, position + 4L, 4);
        this.BuiltInFictitiousFunctionClassFactory = (buffer.getInt() & 0xFFFFFFFFL);
    }
}
