package o;

import androidx.compose.ui.unit.LayoutDirection;

public interface Measurer {
    /**
     * Gets the layout direction and density converter to use for this one measurement.
     */
    MeasureResult measure(long packedValue, LayoutDirection layoutDirection, DensityConverter densityConverter);
}
