/*
 * Declares a contract for releasing a resource and asking whether that already happened.
 */
package o;

public interface Disposable {

  void dispose();

  boolean isDisposed();
}
