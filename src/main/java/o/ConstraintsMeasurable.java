/*
 * Exposes a single intrinsic width value for use when measuring.
 */
package o;

public interface ConstraintsMeasurable {
    int getIntrinsicWidth();
}
