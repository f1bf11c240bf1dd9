/*
 * Contract exposing an int, a long, a SurfaceTextureHelper1 and a sink for Exif data. It also
 * supplies a transform matrix.
 */
package o;

import android.graphics.Matrix;

import androidx.camera.core.impl.utils.ExifData;

public interface AbstractScopeAdapter {
    int BuiltInFictitiousFunctionClassFactory();

    long findIgnoreUnknownProperties();

    SurfaceTextureHelper1 effectTypeIsVoIP();

    void native_onBookmarkMouseUpEvent(ExifData.findIgnoreUnknownProperties array);

    /**
     * Defaults to a new identity matrix each call, so implementations without a transform need not
     * override it.
     */
    default Matrix getTransformMatrix() {
        return new Matrix();
    }
}
