/*
 * Holds the given key and IV array references as-is, without copying.
 */
package common;

final class ByteArrayPair {
    final byte[] first;
    final byte[] second;

    ByteArrayPair(byte[] key, byte[] iv) {
        this.first = key;
        this.second = iv;
    }
}
