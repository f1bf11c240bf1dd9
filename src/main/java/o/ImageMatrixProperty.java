/*
 * Animatable Property exposing an ImageView's image matrix, so it can be read and set generically.
 */
package o;

import android.graphics.Matrix;
import android.util.Property;
import android.widget.ImageView;

public final class ImageMatrixProperty extends Property
{
    private final Matrix matrix;
    
    public ImageMatrixProperty() {
        super((Class)Matrix.class, "imageMatrixProperty");
        this.matrix = new Matrix();
    }
    
    @Override
    public final Object get(final Object o) {
        // Copies into one reused Matrix. The returned object is overwritten by the next get call,
        // so a caller must copy it to keep it.
        this.matrix.set(((ImageView)o).getImageMatrix());
        return this.matrix;
    }
    
    @Override
    public final void set(final Object o, final Object o2) {
        ((ImageView)o).setImageMatrix((Matrix)o2);
    }
}
