/*
 * Gives an immutable value form of CameraX's surface transformation info: crop rectangle, rotation
 * in degrees and target rotation. The constructor rejects a null crop rectangle, and the other
 * methods depend on that. Equality is defined against the abstract
 * SurfaceRequest.TransformationInfo through its getters, so any implementation with the same three
 * values compares equal. hashCode mixes the same three values, which keeps it consistent with
 * equals.
 */
package o;

import android.graphics.Rect;

import androidx.camera.core.SurfaceRequest;

public final class TransformationInfo extends SurfaceRequest.TransformationInfo {
    private final Rect cropRect;
    private final int rotationDegrees;
    private final int targetRotation;

    @Override
    public final Rect getCropRect() {
        return this.cropRect;
    }

    @Override
    public final int getRotationDegrees() {
        return this.rotationDegrees;
    }

    @Override
    public final int getTargetRotation() {
        return this.targetRotation;
    }

    public TransformationInfo(Rect cropRect, int rotationDegrees, int targetRotation) {
        if (cropRect != null) {
            this.cropRect = cropRect;
            this.rotationDegrees = rotationDegrees;
            this.targetRotation = targetRotation;
            return;
        }
        // Rejecting null here lets equals and hashCode call cropRect methods without null checks.
        throw new NullPointerException("Null cropRect");
    }

    @Override
    public final String toString() {
        java.lang.StringBuilder stringBuilder = new java.lang.StringBuilder("TransformationInfo{cropRect=");
        stringBuilder.append(this.cropRect);
        stringBuilder.append(", rotationDegrees=");
        stringBuilder.append(this.rotationDegrees);
        stringBuilder.append(", targetRotation=");
        stringBuilder.append(this.targetRotation);
        stringBuilder.append("}");
        return stringBuilder.toString();
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Comparing through the getters of the base type lets a different implementation with the
        // same values count as equal.
        if (obj instanceof SurfaceRequest.TransformationInfo) {
            SurfaceRequest.TransformationInfo other = (SurfaceRequest.TransformationInfo) obj;
            if (this.cropRect.equals(other.getCropRect()) && this.rotationDegrees == other.getRotationDegrees() && this.targetRotation == other.getTargetRotation()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each step XORs in one field and multiplies by 1000003, in the order crop rectangle,
        // rotation, target rotation. Overflow wraps under int arithmetic, which is harmless for
        // hashing.
        return (((((this.cropRect.hashCode() ^ 1000003) * 1000003) ^ this.rotationDegrees) * 1000003) ^ this.targetRotation);
    }
}
