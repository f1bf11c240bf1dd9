/*
 * Wraps a single ByteOrderMark supplied at construction in a final field.
 */
package o;

public final class BomHolder {

    private final ByteOrderMark bom;

    public BomHolder(ByteOrderMark bom) {
        this.bom = bom;
    }
}
