/*
 * Listener told when work starts, fails or completes, with no arguments.
 */
package o;

public interface StateListener {
  void onStart();

  void onError();

  void onComplete();
}
