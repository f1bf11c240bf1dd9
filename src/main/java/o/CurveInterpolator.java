/*
 * Builds curves that map a parameter t to one or more values, with create picking the
 * implementation from a type code. Callers pass their own arrays, which getValues fills and
 * getDerivatives overwrites. Constant ignores t, holding one time point and one value vector.
 */
package o;

public abstract class CurveInterpolator {
    public abstract double[] getPoints();

    public abstract void getValues(double t, double[] values);

    public abstract void getValues(double t, float[] values);

    public abstract double interpolate(double t);

    static final class Constant extends CurveInterpolator {
        private double value;
        private double[] values;

        /**
         * Keeps the caller's array itself, not a copy, so later edits to y[0] show through.
         */
        Constant(double value, double[] values) {
            this.value = value;
            this.values = values;
        }

        @Override // o.CurveInterpolator
        public final void getValues(double t, double[] v) {
            double[] dArr = this.values;
            // The destination must hold at least values.length entries or System.arraycopy throws.
            System.arraycopy(dArr, 0, v, 0, dArr.length);
        }

        @Override // o.CurveInterpolator
        public final void getValues(double t, float[] v) {
            int i = 0;
            while (true) {
                double[] dArr = this.values;
                if (i < dArr.length) {
                    v[i] = (float) dArr[i];
                    i++;
                } else {
                    return;
                }
            }
        }

        @Override // o.CurveInterpolator
        public final double interpolate(double v) {
            // Only the first component is returned; an empty values array throws
            // ArrayIndexOutOfBoundsException.
            return this.values[0];
        }

        @Override // o.CurveInterpolator
        public final void getDerivatives(double t, double[] v) {
            for (int i = 0; i < this.values.length; i++) {
                v[i] = 0.0d;
            }
        }

        @Override // o.CurveInterpolator
        public final double[] getPoints() {
            return new double[]{this.value};
        }
    }

    public abstract void getDerivatives(double t, double[] values);

    public static CurveInterpolator create(int type, double[] time, double[][] y) {
        // A single time point always yields a constant curve.
        if (time.length == 1) {
            type = 2;
        }
        // Unknown codes fall back to TableValue; for example time={0.5} with type 0 still yields
        // Constant(0.5, y[0]).
        switch (type) {
            case 0:
                return new ArrayValue(time, y);
            case 1:
                return new TableValue(time, y);
            case 2:
                return new Constant(time[0], y[0]);
            default:
                return new TableValue(time, y);
        }
    }
}
