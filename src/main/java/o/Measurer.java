/*
 * Single-method contract producing a MeasureResult from a packed long, layout direction and
 * density.
 */
package o;

import androidx.compose.ui.layout.MeasureResult;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.LayoutDirection;

public interface Measurer {
    MeasureResult measure(long packedValue, LayoutDirection layoutDirection, Density densityConverter);
}
