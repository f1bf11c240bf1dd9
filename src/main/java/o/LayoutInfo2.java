/*
 * Reports a layout direction, a TimeSpan and whether it is attached.
 */
package o;

import androidx.compose.ui.unit.LayoutDirection;

public interface LayoutInfo2 {

    public LayoutDirection getLayoutDirection();

    public TimeSpan getTimeSpan();

    public boolean isAttached();
}
