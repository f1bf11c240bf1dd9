/*
 * Declares one method that supplies a long value on demand.
 */
package o;

public interface ValueProvider {
    long getValue();
}
