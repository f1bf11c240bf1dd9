/*
 * Callback interface for a readiness signal and for frame events carrying a long time and float
 * values.
 */
package o;

public interface FrameListener {
    void onFrame(long time, float[] values);

    void onReady();
}
