/*
 * Reads a fixed-layout header record from a ByteParser into four ints and exposes it as a Chunk
 * with a constant type code. read skips fixed gaps between the values.
 */
package app;

final class BoxHeader implements Chunk {
    public final int first;
    public final int fourth;
    public final int second;
    public final int third;

    private BoxHeader(int i, int i2, int i3, int i4) {
        this.first = i;
        this.second = i2;
        this.third = i3;
        this.fourth = i4;
    }

    public static BoxHeader read(ByteParser parser) {
        int firstValue = parser.readInt();
        parser.setPosition(parser.position + 8);
        int secondValue = parser.readInt();
        int thirdValue = parser.readInt();
        parser.setPosition(parser.position + 4);
        int fourthValue = parser.readInt();
        // The final skip leaves the parser past the record's trailing bytes, ready for the next
        // chunk.
        parser.setPosition(parser.position + 12);
        return new BoxHeader(firstValue, secondValue, thirdValue, fourthValue);
    }

    // Four-character type code of this chunk.
    @Override
    public final int getType() {
        return 1751742049;
    }
}
