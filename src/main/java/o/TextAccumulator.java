/*
 * Holds a counter starting at zero beside a string builder.
 */
package o;

final class TextAccumulator {
    int count = 0;
    final java.lang.StringBuilder builder = new java.lang.StringBuilder();

    public TextAccumulator() {}
}
