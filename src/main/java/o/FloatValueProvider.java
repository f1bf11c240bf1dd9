/*
 * Supplies the bounds of a float range; isInverted defaults to false.
 */
package o;

public interface FloatValueProvider {
    default boolean isInverted() {
        return false;
    }

    float getMaxValue();

    float getMinValue();
}
