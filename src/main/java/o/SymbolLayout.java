/*
 * Holds a table of symbol layouts, each with codeword counts, a data region size and a region
 * count, and picks the one that fits a message. lookup filters entries by shape hint and by
 * optional minimum and maximum symbol size. It returns the first remaining entry, in table order,
 * with at least the requested number of data codewords. The region getters turn the region count
 * into a grid, which is used both for the size check and for toString.
 */
package o;

import com.google.zxing.datamatrix.encoder.SymbolShapeHint;

public class SymbolLayout {
    /**
     * Order matters because lookup returns the first acceptable entry. Along the inline entries
     * the data codeword count never decreases. Six-argument entries reuse their own codeword
     * counts as the per-block counts, which gives one block each. The final entry is a
     * LargeSymbolLayout.
     */
    private static SymbolLayout[] CONTRACTS = new SymbolLayout[]{new SymbolLayout(false, 3, 5, 8, 8, 1), new SymbolLayout(false, 5, 7, 10, 10, 1), new SymbolLayout(true, 5, 7, 16, 6, 1), new SymbolLayout(false, 8, 10, 12, 12, 1), new SymbolLayout(true, 10, 11, 14, 6, 2), new SymbolLayout(false, 12, 12, 14, 14, 1), new SymbolLayout(true, 16, 14, 24, 10, 1), new SymbolLayout(false, 18, 14, 16, 16, 1), new SymbolLayout(false, 22, 18, 18, 18, 1), new SymbolLayout(true, 22, 18, 16, 10, 2), new SymbolLayout(false, 30, 20, 20, 20, 1), new SymbolLayout(true, 32, 24, 16, 14, 2), new SymbolLayout(false, 36, 24, 22, 22, 1), new SymbolLayout(false, 44, 28, 24, 24, 1), new SymbolLayout(true, 49, 28, 22, 14, 2), new SymbolLayout(false, 62, 36, 14, 14, 4), new SymbolLayout(false, 86, 42, 16, 16, 4), new SymbolLayout(false, 114, 48, 18, 18, 4), new SymbolLayout(false, 144, 56, 20, 20, 4), new SymbolLayout(false, 174, 68, 22, 22, 4), new SymbolLayout(false, 204, 84, 24, 24, 4, 102, 42), new SymbolLayout(false, 280, 112, 14, 14, 16, 140, 56), new SymbolLayout(false, 368, 144, 16, 16, 16, 92, 36), new SymbolLayout(false, 456, 192, 18, 18, 16, 114, 48), new SymbolLayout(false, 576, 224, 20, 20, 16, 144, 56), new SymbolLayout(false, 696, 272, 22, 22, 16, 174, 68), new SymbolLayout(false, 816, 336, 24, 24, 16, 136, 56), new SymbolLayout(false, 1050, 408, 18, 18, 36, 175, 68), new SymbolLayout(false, 1304, 496, 20, 20, 36, 163, 62), new LargeSymbolLayout()};
    public final int dataCodewords;
    public final int dataRegionHeight;
    public final int dataRegionWidth;
    final int ecCodewords;
    private final int interleavedDataCodewords;
    final int interleavedEcCodewords;
    private final boolean rectangular;
    private final int dataRegions;

    /**
     * Arguments, in order: rectangular flag, data codewords, error correction codewords, region
     * width, region height, region count, then data and error correction codewords per block.
     */
    SymbolLayout(boolean z, int i, int i2, int i3, int i4, int i5, int i6, int i7) {
        this.rectangular = z;
        this.dataCodewords = i;
        this.ecCodewords = i2;
        this.dataRegionWidth = i3;
        this.dataRegionHeight = i4;
        this.dataRegions = i5;
        this.interleavedDataCodewords = i6;
        this.interleavedEcCodewords = i7;
    }

    private SymbolLayout(boolean z, int i, int i2, int i3, int i4, int i5) {
        this(z, i, i2, i3, i4, i5, i, i2);
    }

    /**
     * Symbol size on each axis is regions * regionSize + 2 * regions, since the shift by one
     * doubles. For example, (true, 5, 7, 16, 6, 1) gives 18 by 8. FORCE_SQUARE skips rectangular
     * entries and FORCE_RECTANGLE skips square ones; any other hint keeps both. A null minSize or
     * maxSize turns that bound off.
     */
    public static SymbolLayout lookup(int i, SymbolShapeHint symbolShapeHint, SymbolSize minSize, SymbolSize maxSize) {
        for (SymbolLayout symbolLayout : CONTRACTS) {
            if ((symbolShapeHint != SymbolShapeHint.FORCE_SQUARE || !symbolLayout.rectangular) && ((symbolShapeHint != SymbolShapeHint.FORCE_RECTANGLE || symbolLayout.rectangular) && ((minSize == null || ((symbolLayout.getHorizontalDataRegions() * symbolLayout.dataRegionWidth) + (symbolLayout.getHorizontalDataRegions() << 1) >= minSize.width && (symbolLayout.getVerticalDataRegions() * symbolLayout.dataRegionHeight) + (symbolLayout.getVerticalDataRegions() << 1) >= minSize.height)) && (maxSize == null || ((symbolLayout.getHorizontalDataRegions() * symbolLayout.dataRegionWidth) + (symbolLayout.getHorizontalDataRegions() << 1) <= maxSize.width && (symbolLayout.getVerticalDataRegions() * symbolLayout.dataRegionHeight) + (symbolLayout.getVerticalDataRegions() << 1) <= maxSize.height))))) {
                if (i <= symbolLayout.dataCodewords) {
                    return symbolLayout;
                }
            }
        }
        // Reached when no entry passes every filter, for example when i exceeds the capacity of
        // every entry left after the shape and size checks.
        StringBuilder stringBuilder = new StringBuilder("Can't find a symbol arrangement that matches the message. Data codewords: ");
        stringBuilder.append(String.valueOf(i));
        throw new IllegalArgumentException(stringBuilder.toString());
    }

    /**
     * Columns of the region grid: 2 regions sit side by side (2 by 1), 4 form 2 by 2, 16 form 4 by
     * 4 and 36 form 6 by 6. Any other count throws IllegalStateException, which lookup and
     * toString would pass on.
     */
    public final int getHorizontalDataRegions() {
        switch (this.dataRegions) {
            case 1:
                return 1;
            case 2:
            case 4:
                return 2;
            case 16:
                return 4;
            case 36:
                return 6;
            default:
                throw new IllegalStateException("Cannot handle this number of data regions");
        }
    }

    /**
     * Rows of the region grid, paired with getHorizontalDataRegions: 2 regions give a single row,
     * while 4 give two rows.
     */
    public final int getVerticalDataRegions() {
        switch (this.dataRegions) {
            case 1:
            case 2:
                return 1;
            case 4:
                return 2;
            case 16:
                return 4;
            case 36:
                return 6;
            default:
                throw new IllegalStateException("Cannot handle this number of data regions");
        }
    }

    /**
     * Integer division. For example, (false, 204, 84, 24, 24, 4, 102, 42) gives 204 / 102 = 2
     * blocks, and any six-argument entry gives 1.
     */
    public int getBlockCount() {
        return this.dataCodewords / this.interleavedDataCodewords;
    }

    /**
     * The block index is ignored, so every block reports the same count.
     */
    public int getDataCodewordsPerBlock(int i) {
        return this.interleavedDataCodewords;
    }

    @Override
    public final String toString() {
        // For example, (false, 3, 5, 8, 8, 1) prints "Square Symbol: data region 8x8, symbol size
        // 10x10, symbol data size 8x8, codewords 3+5".
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(this.rectangular ? "Rectangular Symbol:" : "Square Symbol:");
        stringBuilder.append(" data region ");
        stringBuilder.append(this.dataRegionWidth);
        stringBuilder.append('x');
        stringBuilder.append(this.dataRegionHeight);
        stringBuilder.append(", symbol size ");
        stringBuilder.append((getHorizontalDataRegions() * this.dataRegionWidth) + (getHorizontalDataRegions() << 1));
        stringBuilder.append('x');
        stringBuilder.append((getVerticalDataRegions() * this.dataRegionHeight) + (getVerticalDataRegions() << 1));
        stringBuilder.append(", symbol data size ");
        stringBuilder.append(getHorizontalDataRegions() * this.dataRegionWidth);
        stringBuilder.append('x');
        stringBuilder.append(getVerticalDataRegions() * this.dataRegionHeight);
        stringBuilder.append(", codewords ");
        stringBuilder.append(this.dataCodewords);
        stringBuilder.append('+');
        stringBuilder.append(this.ecCodewords);
        return stringBuilder.toString();
    }
}
