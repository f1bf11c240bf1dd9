/*
 * Operator that holds an upstream source together with an integer offset and length, all set at
 * construction.
 */
package o;

public final class SourceSlice<T> extends AbstractOperator<T> {

    private Upstream<? extends T> source;

    private int offset;

    private int length;

    public SourceSlice(Upstream<? extends T> source, int offset, int length) {
        this.source = source;
        this.offset = offset;
        this.length = length;
    }

}
