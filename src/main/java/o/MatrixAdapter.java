/*
 * Adapts a CaptureSource to CaptureMetadata. State, timestamp and Exif population are forwarded to
 * the wrapped source, while rotation and transform return fixed values.
 */
package o;

import androidx.camera.core.impl.utils.ExifData;

public final class MatrixAdapter implements CaptureMetadata {
    private final CaptureSource delegate;

    public MatrixAdapter(CaptureSource delegate) {
        this.delegate = delegate;
    }

    @Override
    public final CaptureState getState() {
        return this.delegate.getState();
    }

    @Override
    public final int getRotationDegrees() {
        // Reports no rotation; the delegate is not consulted.
        return 0;
    }

    @Override
    public final android.graphics.Matrix getTransformMatrix() {
        // Returns a new identity matrix on each call, so a caller can change the result without
        // affecting later calls.
        return new android.graphics.Matrix();
    }

    @Override
    public final long getTimestamp() {
        return this.delegate.getTimestamp();
    }

    @Override
    public final void populateExifData(ExifData.findIgnoreUnknownProperties exifData) {
        this.delegate.populateExifData(exifData);
    }

    public final CaptureSource getDelegate() {
        return this.delegate;
    }
}
