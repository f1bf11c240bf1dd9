/*
 * Reading helpers over ByteInput that report the end of input as a short count or a boolean
 * instead of an exception. The only exception any of them catches is EOFException; any other
 * IOException from the source reaches the caller.
 */
package app;

import java.io.EOFException;
import java.io.IOException;

public final class ReadUtils {
    /**
     * Loops because one read may return fewer bytes than asked for. It stops early at -1, so the
     * result can be below length: asking for 10 bytes from a source with 4 left returns 4. A
     * length of 0 returns 0 without reading.
     */
    public static int readFully(ByteInput dataSource, byte[] target, int offset, int length) throws IOException {
        int totalBytesRead = 0;
        while (totalBytesRead < length) {
            int bytesRead = dataSource.read(target, offset + totalBytesRead, length - totalBytesRead);
            if (bytesRead == -1) {
                break;
            }
            totalBytesRead += bytesRead;
        }
        return totalBytesRead;
    }

    /**
     * True when all length bytes were read; false when the source ended first.
     */
    public static boolean tryReadFully(ByteInput dataSource, byte[] target, int offset, int length) throws IOException {
        try {
            dataSource.readFully(target, offset, length);
            return true;
        } catch (EOFException e) {
            return false;
        }
    }

    /**
     * Same pattern for skipping: false if the input ended before bytesToSkip bytes were passed.
     */
    public static boolean trySkip(ByteInput dataSource, int bytesToSkip) throws IOException {
        try {
            dataSource.skipFully(bytesToSkip);
            return true;
        } catch (EOFException e) {
            return false;
        }
    }

    /**
     * Always fills target from offset 0, and the result of readFullyOrEnd is returned as is. An
     * EOFException becomes false only when allowEof is true; otherwise it is rethrown.
     */
    public static boolean readOrEof(ByteInput dataSource, byte[] target, int length, boolean allowEof) throws IOException {
        try {
            return dataSource.readFullyOrEnd(target, 0, length, allowEof);
        } catch (EOFException e) {
            if (!allowEof) {
                throw e;
            }
            return false;
        }
    }
}
