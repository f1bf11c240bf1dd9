/*
 * Maps a T to a V, given a NativePlatformDocumentDigesterResult alongside.
 */
package o;

public interface Transformer<T, V> {
    V apply(T t, NativePlatformDocumentDigesterResult nativePlatformDocumentDigesterResult);
}
