/*
 * Easing function driven by a config string such as "name(a, b, c)": the numbers inside the
 * parentheses become evenly spaced control points over time 0 to 1. The constructor pads them with
 * shifted copies one period on each side and stores the result as an ArrayValue curve. evaluate
 * and derivative then only query that curve. Each construction also prints the curve's values at 0
 * and 1 to standard output.
 */
package o;

import java.lang.reflect.Array;
import java.util.Arrays;

public final class SplineEasing extends EasingFunction {
    private ArrayValue arrayValue;

    SplineEasing(String config) {
        this.config = config;
        // Half the string length is an upper bound on how many numbers fit, since each needs at
        // least one character plus a separator.
        double[] values = new double[(this.config.length() / 2)];
        // Parse the comma-separated numbers between '(' and ')'
        int start = config.indexOf(40) + 1;
        int comma = config.indexOf(44, start);
        int count = 0;
        while (comma != -1) {
            values[count] = java.lang.Double.parseDouble(config.substring(start, comma).trim());
            start = comma + 1;
            comma = config.indexOf(44, start);
            count++;
        }
        // The last number has no trailing comma, so it is read up to ')'. count is then the index
        // of that last value, which is why count + 1 values are kept.
        values[count] = java.lang.Double.parseDouble(config.substring(start, config.indexOf(41, start)).trim());
        double[] points = Arrays.copyOf(values, count + 1);
        // For points [0, 0.5, 1]: segments = 2, step = 0.5 and size = 7. The loop yields times
        // [-1, -0.5, 0, 0.5, 1, 1.5, 2] with equal positions, the middle three being the
        // originals.
        int size = points.length * 3 - 2;
        int segments = points.length - 1;
        double step = 1.0d / ((double) segments);
        double[][] positions = (double[][]) Array.newInstance(java.lang.Double.TYPE, new int[]{size, 1});
        double[] times = new double[size];
        // The points are repeated one period before and after so the curve stays smooth at both ends
        for (int i = 0; i < points.length; i++) {
            double point = points[i];
            int index = i + segments;
            positions[index][0] = point;
            double fraction = (double) i;
            times[index] = fraction * step;
            if (i > 0) {
                positions[(segments << 1) + i][0] = point + 1.0d;
                times[index + segments] = times[index] + 1.0d;
                // Leading copies are shifted down by one plus a step so their times continue the
                // even spacing below 0, as in the -1 and -0.5 entries of the example above.
                positions[i - 1][0] = (point - 1.0d) - step;
                times[i - 1] = (times[index] - 1.0d) - step;
            }
        }
        ArrayValue curve = new ArrayValue(times, positions);
        java.lang.StringBuilder sb = new java.lang.StringBuilder(" 0 ");
        sb.append(curve.valueAt(0.0d));
        System.out.println(sb.toString());
        java.lang.StringBuilder sb2 = new java.lang.StringBuilder(" 1 ");
        sb2.append(curve.valueAt(1.0d));
        System.out.println(sb2.toString());
        this.arrayValue = curve;
    }

    @Override
    public final double derivative(double x) {
        // Both queries read the curve built in the constructor. Because of the padding, x slightly
        // outside [0, 1] still falls inside the curve's time range.
        return this.arrayValue.slopeAt(x, 0);
    }

    @Override
    public final double evaluate(double x) {
        return this.arrayValue.valueAt(x);
    }
}
