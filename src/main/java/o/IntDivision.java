/*
 * Integer division with a chosen RoundingMode, built from Java's truncating division plus a
 * one-step correction.
 */
package o;

import java.math.RoundingMode;

public final class IntDivision {
    // Divides p by q and rounds the quotient as the given mode asks.
    public static int divide(int p, int q, RoundingMode mode) {
        if (q == 0) {
            throw new java.lang.ArithmeticException("/ by zero");
        }

        // Java truncates toward zero, so div is the DOWN result and rem keeps the sign of p.
        int div = p / q;
        int rem = p - q * div;

        if (rem == 0) {
            return div;
        }
        // Yields 1 when p and q share a sign and -1 otherwise; it is the direction a correction
        // moves the quotient, e.g. divide(-7, 2, FLOOR) gives div -3, rem -1, signum -1 and so -4.
        int signum = 1 | ((p ^ q) >> (Integer.SIZE - 1));
        boolean increment;
        switch (mode) {
            case UNNECESSARY:
                if (rem == 0) {
                    return div;
                }
                throw new java.lang.ArithmeticException("mode was UNNECESSARY, but rounding was necessary");
            case DOWN:
                increment = false;
                break;
            case UP:
                increment = true;
                break;
            case CEILING:
                increment = signum > 0;
                break;
            case FLOOR:
                increment = signum < 0;
                break;
            case HALF_EVEN:
            case HALF_DOWN:
            case HALF_UP:
                int absRem = Math.abs(rem);
                // Compares the remainder's magnitude with the divisor's remaining share, without
                // halving q, so odd divisors compare exactly; zero means an exact tie.
                int cmpRemToHalfDivisor = absRem - (Math.abs(q) - absRem);
                if (cmpRemToHalfDivisor == 0) {
                    // Ties go up for HALF_UP, and for HALF_EVEN only when div is odd, e.g.
                    // divide(7, 2, HALF_EVEN) has div 3, tie, so 4.
                    increment = (mode == RoundingMode.HALF_UP)
                            || ((mode == RoundingMode.HALF_EVEN) & ((div & 1) != 0));
                } else {
                    increment = cmpRemToHalfDivisor > 0;
                }
                break;
            default:
                throw new AssertionError();
        }
        return increment ? div + signum : div;
    }
}
