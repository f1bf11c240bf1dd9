/*
 * Maps one string to another through a single transform call.
 */
package app;

public interface StringTransformer {
    String transform(String value);
}
