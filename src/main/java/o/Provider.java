package o;

/**
 * T is not used by get; only R is returned.
 */
public interface Provider<T, R> {

  /**
   * Gets a result.
   */
  R get();
}
