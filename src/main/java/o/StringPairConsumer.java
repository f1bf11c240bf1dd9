/*
 * Callback that takes two strings in a single call and returns nothing.
 */
package o;

public interface StringPairConsumer {
    void accept(String first, String second);
}
