/*
 * Declares four int-to-int conversions and a factory for a holder object.
 */
package o;

public interface IntMapper {

    int toPixels(int p1);

    int scale(int p1);

    int unscale(int p1);

    int fromPixels(int p1);

    Object createHolder();
}
