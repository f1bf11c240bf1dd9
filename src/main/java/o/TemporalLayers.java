/*
 * Abstract contract exposing enabled and ready flags, an indexed item count with lookup, a header,
 * an offset, a limit and an interpolate operation.
 */
package o;

public abstract class TemporalLayers {
    public abstract boolean isEnabled();

    public abstract boolean isReady();

    public abstract int getCount();

    public abstract int interpolate(float dx, ValueSource<Float> gravity, float z);

    public abstract int getItem(int index);

    public abstract LayerHeader getHeader();

    public abstract int getOffset();

    public abstract int getLimit();
}
