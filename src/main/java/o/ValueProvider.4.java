/*
 * Single-method interface that supplies a string value on request.
 */
package o;

public interface ValueProvider {
    String getValue();
}
