package o;

/**
 * Read-only view of an indexed buffer, with capacity, size, start, end and element lookup.
 */
public interface IndexedBuffer<T> {
    int getCapacity();

    T get(int index);

    int getEnd();

    int getSize();

    int getStart();
}
