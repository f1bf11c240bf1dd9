/*
 * Represents a polynomial over a GaloisField, with coefficients stored from the highest degree
 * down, so coefficients[0] is the leading term and a single 0 stands for the zero polynomial. The
 * constructor enforces that form by stripping leading zeros, which lets add, divide and the zero
 * checks look only at index 0. divide performs long division: it repeatedly scales and shifts the
 * divisor with multiplyByMonomial and adds it to the remainder, until the remainder's degree drops
 * below the divisor's or the remainder becomes zero. toString prints the terms, writing each
 * coefficient as a power of a through the field's logTable.
 */
package o;

final class GfPoly {
    final GaloisField field;
    /**
     * Highest-degree coefficient first; the degree is coefficients.length - 1. When the passed
     * array has no leading zero it is kept as is, not copied.
     */
    final int[] coefficients;

    GfPoly(GaloisField field, int[] coefficients) {
        int i2;
        // An empty array has no degree at all, so it is rejected.
        if (coefficients.length == 0) {
            throw new IllegalArgumentException();
        } else {
            this.field = field;
            int coefficientsLength = coefficients.length;
            // Leading zeros are skipped: {0,0,3,1} stops the scan at index 2 and keeps {3,1},
            // while {0,0} runs to the end and becomes {0}.
            if (coefficientsLength > 1 && coefficients[0] == 0) {
                for (i2 = 1; i2 < coefficientsLength && coefficients[i2] == 0; ++i2) {
                }

                if (i2 == coefficientsLength) {
                    this.coefficients = new int[]{0};
                } else {
                    this.coefficients = new int[coefficientsLength - i2];
                    System.arraycopy(coefficients, i2, this.coefficients, 0, this.coefficients.length);
                }
            } else {
                this.coefficients = coefficients;
            }

        }
    }

    /**
     * Adds coefficient by coefficient with GaloisField.add, aligning the two arrays at their
     * constant terms, which sit at the ends. A zero operand returns the other polynomial object
     * itself.
     */
    private GfPoly add(GfPoly other) {
        if (!this.field.equals(other.field)) {
            throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
        } else if (this.coefficients[0] == 0) {
            return other;
        } else if (other.coefficients[0] == 0) {
            return this;
        } else {
            int[] smallerCoefficients = this.coefficients;
            int[] largerCoefficients = other.coefficients;
            if (smallerCoefficients.length > largerCoefficients.length) {
                smallerCoefficients = other.coefficients;
                largerCoefficients = this.coefficients;
            }

            int[] sumDiff = new int[largerCoefficients.length];
            // Example: lengths 3 and 2 give lengthDiff 1, so the longer array's top coefficient is
            // copied unchanged and its next two are each combined with the shorter array's two
            // entries.
            int lengthDiff = largerCoefficients.length - smallerCoefficients.length;
            System.arraycopy(largerCoefficients, 0, sumDiff, 0, lengthDiff);

            for (int i2 = lengthDiff; i2 < largerCoefficients.length; ++i2) {
                sumDiff[i2] = GaloisField.add(smallerCoefficients[i2 - lengthDiff], largerCoefficients[i2]);
            }

            return new GfPoly(this.field, sumDiff);
        }
    }

    /**
     * Multiplies every coefficient by the given factor and shifts the result up by degree. The
     * product array is degree slots longer and its trailing entries stay 0. Example: size 2 and
     * degree 3 give length 5, with slots 2 to 4 zero.
     */
    final GfPoly multiplyByMonomial(int degree, int coefficient) {
        if (degree < 0) {
            throw new IllegalArgumentException();
        } else if (coefficient == 0) {
            return this.field.zero;
        } else {
            int size = this.coefficients.length;
            int[] product = new int[size + degree];

            for (int i2 = 0; i2 < size; ++i2) {
                product[i2] = this.field.multiply(this.coefficients[i2], coefficient);
            }

            return new GfPoly(this.field, product);
        }
    }

    /**
     * Returns {quotient, remainder}. Because coefficients are normalized, a zero leading entry
     * means the divisor is the zero polynomial, which is rejected.
     */
    final GfPoly[] divide(GfPoly other) {
        if (!this.field.equals(other.field)) {
            throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
        } else if (other.coefficients[0] == 0) {
            throw new IllegalArgumentException("Divide by 0");
        } else {
            GfPoly quotient = this.field.zero;
            GfPoly remainder = this;
            int denominatorLeadingTerm = other.coefficients[0];
            if (denominatorLeadingTerm == 0) {
                throw new ArithmeticException();
            }
            // multiplicative inverse of the leading term
            int inverseDenominatorLeadingTerm = this.field.expTable[this.field.size - this.field.logTable[denominatorLeadingTerm] - 1];
            int degreeDifference;
            int scale;
            GfPoly term;
            GfPoly iterationQuotient;
            // Each pass adds one scaled, shifted copy of the divisor to the remainder. The loop
            // stops when the remainder's degree falls below the divisor's or the remainder is
            // zero.
            for (; remainder.coefficients.length - 1 >= other.coefficients.length - 1 && remainder.coefficients[0] != 0; quotient = quotient.add(iterationQuotient)) {
                degreeDifference = remainder.coefficients.length - 1 - (other.coefficients.length - 1);
                // The index expression reduces to 0, so scale is the remainder's leading
                // coefficient times the inverse of the divisor's leading coefficient.
                scale = this.field.multiply(remainder.coefficients[remainder.coefficients.length - 1 - (remainder.coefficients.length - 1)], inverseDenominatorLeadingTerm);
                term = other.multiplyByMonomial(degreeDifference, scale);
                if (degreeDifference < 0) {
                    throw new IllegalArgumentException();
                }
                if (scale == 0) {
                    iterationQuotient = this.field.zero;
                } else {
                    // Builds scale times x^degreeDifference: scale as the leading entry, followed
                    // by degreeDifference zeros.
                    int[] monomial = new int[degreeDifference + 1];
                    monomial[0] = scale;
                    iterationQuotient = new GfPoly(this.field, monomial);
                }
                remainder = remainder.add(term);
            }

            return new GfPoly[]{quotient, remainder};
        }
    }

    /**
     * Walks the degrees from highest to lowest and skips zero terms, so the zero polynomial prints
     * as an empty string.
     */
    @Override
    public final String toString() {
        // Shift binds looser than minus, so the capacity is (length - 1) << 3; a degree-2
        // polynomial reserves 16 characters.
        StringBuilder result = new StringBuilder(this.coefficients.length - 1 << 3);
        int i2 = this.coefficients.length - 1;

        while (true) {
            while (i2 >= 0) {
                int coefficient = this.coefficients[this.coefficients.length - 1 - i2];
                if (coefficient == 0) {
                    --i2;
                } else {
                    if (coefficient < 0) {
                        result.append(" - ");
                        coefficient = -coefficient;
                    } else if (result.length() > 0) {
                        result.append(" + ");
                    }

                    // A coefficient of 1 is written only for the constant term. Any other
                    // coefficient is shown as a power of a taken from logTable, with exponents 0
                    // and 1 shortened to 1 and a.
                    if (i2 == 0 || coefficient != 1) {
                        if (coefficient == 0) {
                            throw new IllegalArgumentException();
                        }
                        int alphaPower = this.field.logTable[coefficient];
                        if (alphaPower == 0) {
                            result.append('1');
                        } else if (alphaPower == 1) {
                            result.append('a');
                        } else {
                            result.append("a^");
                            result.append(alphaPower);
                        }
                    }

                    // Example: a degree-2 term with coefficient 1 prints as x^2, and a degree-1
                    // term prints as x.
                    if (i2 != 0) {
                        if (i2 == 1) {
                            result.append('x');
                        } else {
                            result.append("x^");
                            result.append(i2);
                        }
                    }
                    --i2;
                }
            }

            return result.toString();
        }
    }

}
