/*
 * Defines a lock listener that also reports a long value.
 */
package o;

public interface Confidence extends SetLockListener {
  long getValue();
}
