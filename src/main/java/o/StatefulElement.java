package o;

/**
 * Base class for elements that store their state to be able to reset to their initial state
 *
 */
public abstract class StatefulElement extends NamedElement implements Resettable {

  /**
   * Starts at 1, the same value that reset() restores.
   */
  protected int state = 1;

  protected StatefulElement(final String name) {
    super(name);
  }

  public final void reset() {
    state = 1;
  }
}
