/*
 * Single-method interface for any source that hands back a byte array.
 */
package o;

public interface BytesProvider {
    byte[] getBytes();
}
