/*
 * Writes a box to a byte channel as a size-and-type header followed by its content. getSize adds
 * the header length to the content size, and header builds its bytes from that total, so both use
 * the same header form.
 */
package o;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;

public class BoxHeader extends BoxContainer implements Box {

    public String type;
    public boolean flagged;

    public BoxHeader(String type) {
        this.type = type;
    }

    // The header takes 8 bytes, or 16 when the total size does not fit in 32 bits.
    @Override
    public long getSize() {
        long contentSize = getContentSize();
        // Example: 100 content bytes give 108; once the content plus 8 reaches 2^32, the 16-byte
        // form is used instead.
        return contentSize + ((8 + contentSize < 4294967296L) ? 8 : 16);

    }

    protected final ByteBuffer header() {
        ByteBuffer bb;
        if (getSize() < 4294967296L) {
            // Needs type to encode to at least four bytes, otherwise indexing throws; putInt then
            // overwrites the zero placeholder with the big-endian total.
            bb = ByteBuffer.wrap(new byte[]{
                    0, 0, 0, 0, // size
                    type.getBytes()[0], type.getBytes()[1], type.getBytes()[2], type.getBytes()[3] // type
            });
            bb.putInt((int) getSize());

        } else {
            // A size field of 1 marks the large form, and the 64-bit total goes at offset 8, after
            // the type.
            bb = ByteBuffer.wrap(new byte[]{
                    0, 0, 0, 1, // size
                    type.getBytes()[0], type.getBytes()[1], type.getBytes()[2], type.getBytes()[3], // type
                    0, 0, 0, 0, 0, 0, 0, 0 // large size
            });
            ((Buffer) bb).position(8);
            bb.putLong(getSize());
        }
        ((Buffer) bb).rewind();
        return bb;
    }

    @Override
    public void writeTo(WritableByteChannel writableByteChannel) throws IOException {
        // The header is written first so that the size and type come before the content on the
        // channel.
        writableByteChannel.write(header());
        writeContent(writableByteChannel);
    }
}
