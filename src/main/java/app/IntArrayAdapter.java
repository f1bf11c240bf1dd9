/*
 * Array pool adapter for int arrays. It creates and measures them, names the pool, and counts each
 * element as 4 bytes.
 */
package app;

public final class IntArrayAdapter implements PoolArrayAdapter<int[]> {
    @Override
    public final int getArrayLength(Object array) {
        return ((int[]) array).length;
    }

    @Override
    public final Object newArray(int length) {
        return new int[length];
    }

    @Override
    public final String getTag() {
        return "IntegerArrayPool";
    }

    @Override
    public final int getElementSizeInBytes() {
        return 4;
    }
}
