/*
 * Supplies a piece of text on demand through one method.
 */
package app;

public interface TextProvider {
    CharSequence text();
}
