/*
 * Holds a Boolean, Number or String and converts it to the other forms on request, parsing strings
 * where needed. Equality and hashing compare integral numbers by their long value, other pairs of
 * numbers as doubles, and everything else through the wrapped object's equals.
 */
package o;

import com.google.gson.internal.LazilyParsedNumber;

import java.math.BigInteger;

public final class PrimitiveValue extends BaseValue {
    public final Object value;

    public PrimitiveValue(Boolean value2) {
        this.value = value2;
    }

    public PrimitiveValue(Number value2) {
        this.value = value2;
    }

    public PrimitiveValue(String value2) {
        this.value = value2;
    }

    public final boolean isBoolean() {
        return this.value instanceof Boolean;
    }

    @Override
    public final boolean getAsBoolean() {
        if (this.value instanceof Boolean) {
            return ((Boolean) this.value).booleanValue();
        }
        // A non-boolean value goes through its string form, so only text equal to "true", ignoring
        // case, gives true; the number 1 becomes "1" and so gives false.
        return Boolean.parseBoolean(getAsString());
    }

    public final boolean isNumber() {
        return this.value instanceof Number;
    }

    @Override
    public final Number getAsNumber() {
        // A string is wrapped unparsed, so a malformed string fails only when the number is read.
        return this.value instanceof String ? new LazilyParsedNumber((String) this.value) : (Number) this.value;
    }

    public final boolean isString() {
        return this.value instanceof String;
    }

    @Override
    public final String getAsString() {
        if (this.value instanceof Number) {
            return getAsNumber().toString();
        }
        if (this.value instanceof Boolean) {
            return ((Boolean) this.value).toString();
        }
        return (String) this.value;
    }

    @Override
    public final long getAsLong() {
        // A string such as "42" is parsed, while "4.2", or a Boolean's "true", makes parseLong
        // throw NumberFormatException.
        return this.value instanceof Number ? getAsNumber().longValue() : java.lang.Long.parseLong(getAsString());
    }

    @Override
    public final int getAsInt() {
        // Numbers are narrowed with intValue, so a Long of 4294967297 yields 1.
        return this.value instanceof Number ? getAsNumber().intValue() : Integer.parseInt(getAsString());
    }

    @Override
    public final int hashCode() {
        if (this.value == null) {
            // A null value, which any constructor can receive, gets a fixed hash of 31.
            return 31;
        }
        long j;
        // Integral types fold their long value, so Integer 5 and Long 5 both hash to 5.
        if (isIntegral(this)) {
            j = getAsNumber().longValue();
            return (int) (j ^ (j >>> 32));
        }
        if (!(this.value instanceof Number)) {
            return this.value.hashCode();
        }
        j = java.lang.Double.doubleToLongBits(getAsNumber().doubleValue());
        return (int) (j ^ (j >>> 32));
    }

    @Override
    public final boolean equals(Object obj) {
        boolean z = true;
        if (this == obj) {
            return true;
        }
        if (obj != null) {
            if (getClass() == obj.getClass()) {
                PrimitiveValue primitiveValue = (PrimitiveValue) obj;
                if (this.value == null) {
                    if (primitiveValue.value != null) {
                        z = false;
                    }
                    return z;
                } else if (isIntegral(this) && isIntegral(primitiveValue)) {
                    if (getAsNumber().longValue() != primitiveValue.getAsNumber().longValue()) {
                        z = false;
                    }
                    return z;
                } else if (!(this.value instanceof Number) || !(primitiveValue.value instanceof Number)) {
                    return this.value.equals(primitiveValue.value);
                } else {
                    double doubleValue = getAsNumber().doubleValue();
                    double doubleValue2 = primitiveValue.getAsNumber().doubleValue();
                    // Mixed numbers compare as doubles, and two NaN values count as equal.
                    if (doubleValue != doubleValue2
                            && (!java.lang.Double.isNaN(doubleValue) || !java.lang.Double.isNaN(doubleValue2))) {
                        z = false;
                    }
                    return z;
                }
            }
        }
        return false;
    }

    private static boolean isIntegral(PrimitiveValue primitiveValue) {
        if (primitiveValue.value instanceof Number) {
            Number number = (Number) primitiveValue.value;
            // Float, Double and other Number types fall outside this list and take the double
            // path.
            return number instanceof BigInteger || number instanceof java.lang.Long || number instanceof Integer
                    || number instanceof Short || number instanceof Byte;
        }
        return false;
    }
}
