/*
 * Evaluates a two-parameter easing curve and its slope; the constructor parses both parameters
 * once, and get and getDerivative switch formulas at the second parameter.
 */
package app;

public final class CubicBezierEasing extends Easing
{
    private double firstParam;
    private double secondParam;
    
    CubicBezierEasing(final String definition) {
        super();
        this.definition = definition;
        // 40 and 44 are the codes of '(' and ','; the first parameter is the trimmed text between
        // them, the second runs to the next comma, and a missing comma makes substring throw.
        final int index = definition.indexOf(40);
        final int index2 = definition.indexOf(44, index);
        this.firstParam = java.lang.Double.parseDouble(definition.substring(index + 1, index2).trim());
        final int n = index2 + 1;
        this.secondParam = java.lang.Double.parseDouble(definition.substring(n, definition.indexOf(44, n)).trim());
    }
    
    @Override
    public final double get(final double n) {
        final double secondParam = this.secondParam;
        if (n < secondParam) {
            // With first 2 and second 0.5, n=0.25 gives 0.125 / 0.75, about 0.167.
            return secondParam * n / (n + this.firstParam * (secondParam - n));
        }
        return (1.0 - secondParam) * (n - 1.0) / (1.0 - n - this.firstParam * (secondParam - n));
    }
    
    @Override
    public final double getDerivative(final double n) {
        final double secondParam = this.secondParam;
        if (n < secondParam) {
            final double n2 = this.firstParam * (secondParam - n) + n;
            return this.firstParam * secondParam * secondParam / (n2 * n2);
        }
        final double firstParam = this.firstParam;
        final double n3 = secondParam - 1.0;
        final double n4 = -firstParam * (secondParam - n) - n + 1.0;
        return n3 * firstParam * n3 / (n4 * n4);
    }
}
