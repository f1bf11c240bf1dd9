/*
 * Implementations write matrix values into the given float array for a View.
 */
package o;

import android.view.View;

public interface TransformProvider {
    public void fillMatrix(View center, float[] matrix);
}
