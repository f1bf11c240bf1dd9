/*
 * Closeable cursor that pairs an int source with an optional close handle. ofSize builds cursors
 * of a requested size.
 */
package o;

import java.io.Closeable;

public final class Cursor implements Closeable {
  /**
   * Shared cursor whose source reports no elements, returned for non-positive sizes.
   */
  private static final Cursor EMPTY = new Cursor(new IntSources.Source() {
    public final int nextInt() {
      return 0;
    }

    public final boolean hasNext() {
      return false;
    }
  });
  public final CloseHandle owner;
  public final IntSources.Source source;

  static {
    new Object() {};
  }

  private Cursor(IntSources.Source source) {
    this(null, source);
  }

  public Cursor(CloseHandle owner, IntSources.Source source) {
    this.owner = owner;
    this.source = source;
  }

  public final void close() {
    CloseHandle closeHandle = this.owner;
    if (closeHandle != null) {
      java.lang.Runnable onClose = closeHandle.onClose;
    }
  }

  public static Cursor ofSize(int i) {
    // Size 0 or less gives EMPTY, size 1 gives a one-element array holding 0, and larger sizes
    // give a range starting at 0; for example, 4 gives RangeIntSource(0, 3).
    if (i <= 0) {
      return EMPTY;
    }
    final int i2 = i - 1;
    if (i2 < 0) {
      return EMPTY;
    }
    if (i2 == 0) {
      return new Cursor(new ArrayIntSource(new int[]{0}));
    }
    return new Cursor(new RangeIntSource(0, i2));
  }

}
