/*
 * Arithmetic over V operands: difference, addition, interpolation and extrapolation at a time, and
 * a precision.
 */
package o;

public interface Operations<V extends Operand> {
    long difference(V operand, V subtrahend);

    V interpolate(long time, V startValue, V endValue);

    V extrapolate(long time, V startValue, V endValue);

    float precision();

    V add(V operand, V addend);
}
