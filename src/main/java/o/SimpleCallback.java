/*
 * Callback with a single method that takes and returns nothing.
 */
package o;

public interface SimpleCallback {
  void call();
}
