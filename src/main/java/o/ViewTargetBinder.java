/*
 * Holds a view reference and listener, and applies both to a target through ViewTarget.bind.
 */
package o;

public final class ViewTargetBinder implements Viewers.Binder {
  public final ViewTarget.ViewRef ref;
  public final ViewListener listener;

  public ViewTargetBinder(ViewTarget.ViewRef ref,
      ViewListener listener) {
    this.ref = ref;
    this.listener = listener;
  }

  /**
   * A target that is not a ViewTarget raises ClassCastException.
   */
  @Override public final void bind(Object target) {
    ((ViewTarget) target).bind(ref, listener);
  }
}
