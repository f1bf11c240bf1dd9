/*
 * Holds a NodeVector of references over an initial 16-element array, next to a ReferenceQueue of
 * the same element type.
 */
package o;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;

public final class ReferencePool<T> {
  /**
   * List of <b>T</b> references.
   */
  public final NodeVector<Reference<T>> references = new NodeVector<Reference<T>>(new Reference[16]);

  /**
   * Reference queue.
   */
  public final ReferenceQueue<T> queue = new ReferenceQueue<T>();
}
