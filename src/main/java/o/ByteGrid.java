/*
 * Holds a fixed number of ByteRow buffers and stacks them into a two-dimensional byte array,
 * repeating each row vertically and reversing their order.
 */
package o;

import java.lang.reflect.Array;

public final class ByteGrid {
    private final int stride;
    private final int rowCount;
    public final ByteRow[] cells;
    public int cursor;

    /**
     * Each row buffer holds (qrMatrixWidth + 4) * 17 + 1 bytes, while the output stride is
     * qrMatrixWidth * 17; for qrMatrixWidth 2 that gives 103 and 34.
     */
    public ByteGrid(int invertedMatrixWidth, int qrMatrixWidth) {
        super();
        this.cells = new ByteRow[invertedMatrixWidth];
        int stride1 = 0;
        while(stride1 < invertedMatrixWidth) {
            this.cells[stride1] = new ByteRow((qrMatrixWidth + 4) * 17 + 1);
            ++stride1;
        }

        this.stride = qrMatrixWidth * 17;
        this.rowCount = invertedMatrixWidth;
        this.cursor = -1;
    }

    /**
     * Output is rowCount * bitDepth rows of stride * imageWidth bytes. Example: with rowCount 3
     * and bitDepth 2, output rows 5 and 4 come from cells[0], rows 3 and 2 from cells[1], and rows
     * 1 and 0 from cells[2].
     */
    public final byte[][] createBytes(int imageWidth, int bitDepth) {
        byte[][] arr_byte = ((byte[][])Array.newInstance(Byte.TYPE, new int[]{this.rowCount * bitDepth, this.stride * imageWidth}));
        int row = 0;
        int rowLength = this.rowCount * bitDepth;
        // Rows are written bottom-up, each source row repeated bitDepth times.
        while(row < rowLength) {
            arr_byte[rowLength - row - 1] = this.cells[row / bitDepth].scaledRow(imageWidth);
            ++row;
        }

        return arr_byte;
    }
}
