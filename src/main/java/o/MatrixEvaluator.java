/*
 * Animates between two matrices by interpolating each of their nine values linearly, reusing
 * scratch arrays and one result matrix so nothing is allocated per frame.
 */
package o;

import android.animation.TypeEvaluator;
import android.graphics.Matrix;

public class MatrixEvaluator implements TypeEvaluator {
    private final float[] startValues = new float[9];
    private final float[] endValues = new float[9];
    private final Matrix result = new Matrix();

    @Override
    public Object evaluate(float f, Object obj, Object obj2) {
        return interpolate(f, (Matrix) obj, (Matrix) obj2);
    }

    public Matrix interpolate(float f, Matrix matrix, Matrix matrix2) {
        matrix.getValues(this.startValues);
        matrix2.getValues(this.endValues);
        for (int i = 0; i < 9; i++) {
            float[] end = this.endValues;
            // Writes over endValues in place, which is reloaded on every call; with f 0.25, start
            // 0 and end 4 the entry becomes 1.
            end[i] = this.startValues[i] + ((end[i] - this.startValues[i]) * f);
        }
        this.result.setValues(this.endValues);
        // Same instance each call, so a caller keeping it must copy it before the next evaluation.
        return this.result;
    }
}
