/*
 * Turns rotation-vector sensor readings into a 4x4 rotation matrix and a roll angle for each
 * registered listener. Each reading is converted to a matrix and remapped for the current display
 * rotation, and a second remap feeds getOrientation to obtain roll. The matrix is then rotated 90
 * degrees about X and multiplied by a correction matrix computed only from the first reading. The
 * same rotationMatrix and remappedMatrix arrays are reused as scratch on every event, so listeners
 * always receive the same array object, which the next reading overwrites.
 */
package o;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.Matrix;
import android.view.Display;

final class Direction implements SensorEventListener {
    private final Display display;
    private final Direction.OrientationListener[] listeners;
    private final float[] rotationMatrix = new float[16];
    private final float[] remappedMatrix = new float[16];
    private final float[] correction = new float[16];
    private final float[] angles = new float[3];
    private boolean correctionSent;

    public Direction(Display display, Direction.OrientationListener... listeners) {
        this.display = display;
        this.listeners = listeners;
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        SensorManager.getRotationMatrixFromVector(this.rotationMatrix, event.values);
        float[] rotatedMatrix = this.rotationMatrix;
        int worldAxisForDeviceAxisX;
        int worldAxisForDeviceAxisY;
        // Picks the axis pair for remapCoordinateSystem from the display rotation; any rotation
        // value outside 0 to 3 throws IllegalStateException.
        switch(this.display.getRotation()) {
            case 0:
                worldAxisForDeviceAxisX = 129;
                worldAxisForDeviceAxisY = 3;
                break;
            case 1:
                worldAxisForDeviceAxisX = 2;
                worldAxisForDeviceAxisY = 129;
                break;
            case 2:
                worldAxisForDeviceAxisX = 129;
                worldAxisForDeviceAxisY = 130;
                break;
            case 3:
                worldAxisForDeviceAxisX = 130;
                worldAxisForDeviceAxisY = 1;
                break;
            default:
                throw new IllegalStateException();
        }

        // the natural display rotation needs no remapping
        if (worldAxisForDeviceAxisX != 129 || worldAxisForDeviceAxisY != 3) {
            // remapCoordinateSystem needs distinct input and output arrays, so the matrix is
            // copied into the scratch array first and remapped back into rotationMatrix.
            System.arraycopy(rotatedMatrix, 0, this.remappedMatrix, 0, this.remappedMatrix.length);
            SensorManager.remapCoordinateSystem(this.remappedMatrix, worldAxisForDeviceAxisX, worldAxisForDeviceAxisY, rotatedMatrix);
        }

        // This remap into remappedMatrix serves only to read roll; rotationMatrix keeps its
        // display-adjusted form for the listeners.
        SensorManager.remapCoordinateSystem(this.rotationMatrix, 1, 131, this.remappedMatrix);
        SensorManager.getOrientation(this.remappedMatrix, this.angles);
        float roll = this.angles[2];
        // Rotates the display-adjusted matrix in place by 90 degrees about its X axis before the
        // correction is applied.
        Matrix.rotateM(this.rotationMatrix, 0, 90.0F, 1.0F, 0.0F, 0.0F);
        rotatedMatrix = this.rotationMatrix;
        // The correction is computed once, from the first reading after construction, and the flag
        // is never cleared for the life of this object.
        if (!this.correctionSent) {
            SetTargetFragmentUsageViolation.computeCorrection(this.correction, rotatedMatrix);
            this.correctionSent = true;
        }

        // multiplyMM must not write over an input it is still reading, so the matrix is copied
        // first; the result is rotationMatrix = copy times correction.
        System.arraycopy(rotatedMatrix, 0, this.remappedMatrix, 0, this.remappedMatrix.length);
        Matrix.multiplyMM(rotatedMatrix, 0, this.remappedMatrix, 0, this.correction, 0);
        rotatedMatrix = this.rotationMatrix;
        Direction.OrientationListener[] orientationListeners = this.listeners;
        int count = orientationListeners.length;

        // Listeners are called in array order and all share the same matrix array and roll value
        // from this reading.
        for(int i = 0; i < count; ++i) {
            Direction.OrientationListener listener = orientationListeners[i];
            listener.onOrientationChanged(rotatedMatrix, roll);
        }

    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Receives the corrected 4x4 matrix and the roll angle in radians as returned by
     * getOrientation.
     */
    public interface OrientationListener {
        void onOrientationChanged(float[] matrix, float roll);
    }
}
