/*
 * Density source that also reports the current layout direction.
 */
package o;

import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.LayoutDirection;

public interface LayoutDirectionProvider extends Density {
    LayoutDirection getLayoutDirection();
}
