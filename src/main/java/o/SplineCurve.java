/*
 * Piecewise linear interpolation over strictly increasing positions x, each holding a vector of
 * values y[i]. interpolate fills a caller's array with every dimension, value returns dimension 0
 * only, and derivative gives the slope of the segment holding a position. With natural set, which
 * nothing here changes, arguments outside the ends are extrapolated along the end segment's slope.
 * The interpolate methods write that slope into the shared array s first, so concurrent calls on
 * one instance overwrite each other's slopes.
 */
package o;

/**
 * Piecewise linear curve with vector output. Outside the first and last position the curve is
 * extended linearly while {@link #natural} is set, otherwise the end values are held.
 */
public final class SplineCurve extends CurveFitter {
    private double b0 = java.lang.Double.NaN;
    /**
     * Starts true and is never reassigned in this class, so the extrapolating branches are the
     * ones taken.
     */
    private boolean natural = true;
    /**
     * Scratch buffer for per-dimension slopes, sized to the number of dimensions. The interpolate
     * methods overwrite it on every extrapolation.
     */
    private double[] s;
    /**
     * Stored by reference, as is y, so later changes to the caller's arrays change the curve.
     */
    private double[] x;
    private double[][] y;

    /**
     * @param x 1d array of positions in increasing order.
     * @param y A 2d array. y[i][j] is the value at position i and
     *          dimension j.
     */
    public SplineCurve(double[] x, double[][] y) {

        int nsize = x.length;
        // Reads y[0], so y must hold at least one row or construction fails.
        s = new double[y[0].length];
        this.x = x;
        this.y = y;

        if (s.length > 2) {
            for (int i = 0; i < nsize; i++) {
                double first = y[i][0];
            }
            b0 = 0.0;
        }
    }

    @Override
    public void interpolate(double argument, double[] out) {
        int nsize = x.length;
        int ndim = y[0].length;

        // Example with x = {0, 1, 2} and y = {{0}, {2}, {3}}: argument -1 takes the first
        // segment's slope of 2 and gives 0 + (-1) * 2 = -2. Argument 3 takes the last slope of 1
        // and gives 3 + 1 * 1 = 4. An argument exactly at an end gives that end's values.
        if (natural) {
            if (argument <= x[0]) {
                derivative(x[0], s);
                for (int i = 0; i < ndim; ++i) {
                    out[i] = (double) y[0][i] + (argument - x[0]) * (double) s[i];
                }
                return;
            }
            if (argument >= x[nsize - 1]) {
                derivative(x[nsize - 1], s);
                for (int i = 0; i < ndim; ++i) {
                    out[i] = (double) y[nsize - 1][i] + (argument - x[nsize - 1]) * (double) s[i];
                }
                return;
            }
        } else {
            if (argument <= x[0]) {
                for (int i = 0; i < ndim; ++i) {
                    out[i] = (double) y[0][i];
                }
                return;
            }
            if (argument >= x[nsize - 1]) {
                for (int i = 0; i < ndim; ++i) {
                    out[i] = (double) y[nsize - 1][i];
                }
                return;
            }
        }
        // Finds the first segment whose right end lies above the argument. With the example data,
        // 1.5 fails at i = 0 and matches at i = 1 with t = 0.5, giving 2 * 0.5 + 3 * 0.5 = 2.5.
        // For a NaN argument every comparison is false, so out is left untouched.
        for (int i = 0; i < nsize - 1; i++) {
            // There is no return here. Because x[i + 1] > x[i], the segment branch below then
            // rewrites the same values with t = 0.
            if (argument == x[i]) {
                for (int j = 0; j < ndim; ++j) {
                    out[j] = (double) y[i][j];
                }
            }
            if (argument < x[i + 1]) {
                double t = (argument - x[i]) / (x[i + 1] - x[i]);
                for (int j = 0; j < ndim; ++j) {
                    out[j] = (double) y[i][j] * (1 - t) + (double) y[i + 1][j] * t;
                }
                return;
            }
        }
    }

    @Override
    public void interpolate(double argument, float[] out) {
        // Same computation as the double[] overload. Each result is worked out in double and
        // narrowed to float only when stored.
        int nsize = x.length;
        int ndim = y[0].length;

        if (natural) {
            if (argument <= x[0]) {
                derivative(x[0], s);
                for (int i = 0; i < ndim; ++i) {
                    out[i] = (float) ((double) y[0][i] + (argument - x[0]) * (double) s[i]);
                }
                return;
            }
            if (argument >= x[nsize - 1]) {
                derivative(x[nsize - 1], s);
                for (int i = 0; i < ndim; ++i) {
                    out[i] = (float) ((double) y[nsize - 1][i] + (argument - x[nsize - 1]) * (double) s[i]);
                }
                return;
            }
        } else {
            if (argument <= x[0]) {
                for (int i = 0; i < ndim; ++i) {
                    out[i] = (float) (double) y[0][i];
                }
                return;
            }
            if (argument >= x[nsize - 1]) {
                for (int i = 0; i < ndim; ++i) {
                    out[i] = (float) (double) y[nsize - 1][i];
                }
                return;
            }
        }
        for (int i = 0; i < nsize - 1; i++) {
            if (argument == x[i]) {
                for (int j = 0; j < ndim; ++j) {
                    out[j] = (float) ((double) y[i][j]);
                }
            }
            if (argument < x[i + 1]) {
                double t = (argument - x[i]) / (x[i + 1] - x[i]);
                for (int j = 0; j < ndim; ++j) {
                    out[j] = (float) ((double) y[i][j] * (1 - t) + (double) y[i + 1][j] * t);
                }
                return;
            }
        }
    }

    @Override
    public double value(double argument) {
        int nsize = x.length;

        if (natural) {
            if (argument <= x[0]) {
                return (double) y[0][0] + (argument - x[0]) * slopeAt(x[0], 0);
            }
            if (argument >= x[nsize - 1]) {
                return (double) y[nsize - 1][0] + (argument - x[nsize - 1]) * slopeAt(x[nsize - 1], 0);
            }
        } else {
            if (argument <= x[0]) {
                return (double) y[0][0];
            }
            if (argument >= x[nsize - 1]) {
                return (double) y[nsize - 1][0];
            }
        }
        for (int i = 0; i < nsize - 1; i++) {
            if (argument == x[i]) {
                return (double) y[i][0];
            }
            if (argument < x[i + 1]) {
                double t = (argument - x[i]) / (x[i + 1] - x[i]);
                return (double) y[i][0] * (1 - t) + (double) y[i + 1][0] * t;
            }
        }
        // Reached only when no comparison succeeds, as with a NaN argument, which then yields 0.
        return 0;
    }

    /**
     * Calculate the slope of the segment containing the given location, clamped to the curve's ends.
     *
     * @param argument The location
     * @param ds       An array for returning the slope for each dimension.
     */
    @Override
    public void derivative(double argument, double[] ds) {
        int nsize = x.length;
        // Clamps the argument into [x[0], x[nsize - 1]], so positions outside the curve get the
        // slope of the nearest end segment.
        argument = argument <= x[0] ? x[0] : (argument >= x[nsize - 1] ? x[nsize - 1] : argument);
        int ndim = y[0].length;

        // Takes the first segment whose right end is at or beyond the argument, so at an interior
        // knot the left segment wins. In the example, argument 1 gives (2 - 0) / (1 - 0) = 2. With
        // a single position the loop never runs and ds is left unchanged.
        for (int i = 0; i < nsize - 1; i++) {
            if (argument <= x[i + 1]) {
                double dx = (x[i + 1] - x[i]);
                for (int j = 0; j < ndim; ++j) {
                    double dy = ((double) y[i + 1][j] - (double) y[i][j]);
                    ds[j] = dy / dx;
                }
                return;
            }
        }
    }

    /**
     * Single-dimension form of derivative that returns the slope directly instead of filling an
     * array. It returns 0 when the curve has only one position.
     */
    private double slopeAt(double argument, int dimension) {
        int nsize = x.length;
        argument = argument < x[0] ? x[0] : (argument >= x[nsize - 1] ? x[nsize - 1] : argument);

        for (int i = 0; i < nsize - 1; i++) {
            if (argument <= x[i + 1]) {
                double dx = (x[i + 1] - x[i]);
                double dy = ((double) y[i + 1][dimension] - (double) y[i][dimension]);
                return dy / dx;
            }
        }
        return 0;
    }

    /**
     * Get the positions of the curve's points
     *
     * @return an array containing the positions
     */
    @Override
    public double[] getXs() {
        // Returns the internal array itself, so writes by the caller change the curve's positions.
        return x;
    }
}
