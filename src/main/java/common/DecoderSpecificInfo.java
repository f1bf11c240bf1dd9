/*
 * Descriptor that carries a raw byte payload, compares and hashes by array contents, and prints
 * the bytes through ByteEncoding.
 */
package common;

import java.util.Arrays;

public class DecoderSpecificInfo extends Descriptor{
    private byte[] bytes;

    @Override
    public String toString() {
        return new java.lang.StringBuilder().append("DecoderSpecificInfo").append("{bytes=").append(bytes == null ? "null" : ByteEncoding.encode(bytes)).append('}').toString();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // The exact-class test means a subclass instance never equals a DecoderSpecificInfo.
        if (other == null || getClass() != other.getClass()) {
            return false;
        }

        DecoderSpecificInfo that = (DecoderSpecificInfo) other;

        // Arrays.equals treats two null arrays as equal.
        if (!Arrays.equals(bytes, that.bytes)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Agrees with equals, since a null array hashes to 0.
        return bytes != null ? Arrays.hashCode(bytes) : 0;
    }
}
