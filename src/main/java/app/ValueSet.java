/*
 * Immutable set of three ints and one float that can be rebuilt from a Bundle, with value
 * equality. DEFAULT holds zeros and a float of 1.0. The Bundle reader falls back to those same
 * values for missing keys, so an empty Bundle yields an instance equal to DEFAULT.
 */
package app;

import android.os.Bundle;

public final class ValueSet implements BundleConvertible {
    public static final ValueSet DEFAULT = new ValueSet();
    /**
     * Keys come from CommonUtils.fieldKey with indexes 0 to 3, one for each field in declaration
     * order.
     */
    private static final String KEY_INT_VALUE_1 = CommonUtils.fieldKey(0);
    private static final String KEY_INT_VALUE_2 = CommonUtils.fieldKey(1);
    private static final String KEY_INT_VALUE_3 = CommonUtils.fieldKey(2);
    private static final String KEY_FLOAT_VALUE = CommonUtils.fieldKey(3);
    public final int intValue1;
    public final int intValue2;
    public final int intValue3;
    public final float floatValue;

    static {
        // Creator that restores an instance from a Bundle; it is not stored.
        BundleConvertible.Creator creator = bundle -> {
            int intValue1 = bundle.getInt(KEY_INT_VALUE_1, 0);
            int intValue2 = bundle.getInt(KEY_INT_VALUE_2, 0);
            int intValue3 = bundle.getInt(KEY_INT_VALUE_3, 0);
            // The float defaults to 1.0 rather than 0, so a missing key matches the no-argument
            // constructor.
            float floatValue = bundle.getFloat(KEY_FLOAT_VALUE, 1.0f);
            return new ValueSet(intValue1, intValue2, intValue3, floatValue);
        };
    }

    private ValueSet() {
        this(0, 0, 0, 1.0f);
    }

    public ValueSet(int intValue1, int intValue2, int intValue3, float floatValue) {
        this.intValue1 = intValue1;
        this.intValue2 = intValue2;
        this.intValue3 = intValue3;
        this.floatValue = floatValue;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ValueSet)) {
            return false;
        }
        ValueSet valueSet = (ValueSet) obj;
        if (this.intValue1 == valueSet.intValue1 && this.intValue2 == valueSet.intValue2 && this.intValue3 == valueSet.intValue3 && this.floatValue == valueSet.floatValue) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int i = this.intValue1;
        // Combines the fields with multiplier 31 from a seed of 217, and the float enters as its
        // raw IEEE bits. For DEFAULT, 217 * 31^3 = 6464647, plus the bits of 1.0f (1065353216),
        // gives 1071817863.
        return ((((((217 + i) * 31) + this.intValue2) * 31) + this.intValue3) * 31) + Float.floatToRawIntBits(this.floatValue);
    }
}
