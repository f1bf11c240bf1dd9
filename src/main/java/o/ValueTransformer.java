/*
 * Turns a value plus a digest result into a string.
 */
package o;

public interface ValueTransformer<T> {
    String transform(T value, DigestResult result);
}
