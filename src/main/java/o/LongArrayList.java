/*
 * Growable list of primitive longs that starts with 32 slots and doubles its array when full;
 * values and size are exposed.
 */
package o;

import java.util.Arrays;

public final class LongArrayList  {

  public long[] values;
  public int size;

  public LongArrayList() {
    values = new long[32];
  }

  public final void add(long value) {
    if (size == values.length) {
      values = Arrays.copyOf(values, size << 1);
    }
    values[size++] = value;
  }

  public final long get(int index) {
    // Bounds are checked against size, not capacity.
    if (index < 0 || index >= size) {
      throw new IndexOutOfBoundsException("Invalid index " + index + ", size is " + size);
    }
    return values[index];
  }

}
