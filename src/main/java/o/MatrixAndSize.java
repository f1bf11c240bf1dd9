/*
 * Holds a graphics matrix together with a size in two final fields.
 */
package o;

import android.util.Size;

public final class MatrixAndSize {
    final android.graphics.Matrix matrix;
    final Size size;

    public MatrixAndSize(android.graphics.Matrix matrix, Size size) {
        this.matrix = matrix;
        this.size = size;
    }
}
