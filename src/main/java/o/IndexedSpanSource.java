/*
 * Lookup contract that returns a span entry, wrapped in a ResultHolder, for an index, together
 * with the list of indices.
 */
package o;

public interface IndexedSpanSource {
    ResultHolder<SpanEntry> getSpanForIndex(int index);

    java.util.List<Integer> getIndices();
}
