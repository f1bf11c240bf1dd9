package o;

/**
 * Simple pair class for the encapsulation of two strings
 */
public class StringPair {
    /**
     * No constructor or setters exist, so both fields stay null until set directly.
     */
    String first;
    String second;
}
