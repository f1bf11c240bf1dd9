/*
 * Lets a CoordinatorLayout child be shifted by an offset that survives re-layout. Each layout pass
 * runs the normal child layout, records the child's new position in an OffsetHelper and reapplies
 * the current offset. An offset set before the first layout is held and applied on the next pass.
 */
package o;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class OffsetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    /**
     * Offset requested before the helper existed; cleared after the next layout consumes it.
     */
    private int pendingOffset = 0;
    private int pendingHorizontalOffset = 0;
    private OffsetHelper helper;

    public OffsetBehavior() {
    }

    public OffsetBehavior(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout coordinatorLayout, V child, int layoutDirection) {
        // The helper is created lazily on the first layout, so offsets cannot be applied before
        // then.
        layoutChild(coordinatorLayout, child, layoutDirection);
        if (this.helper == null) {
            this.helper = new OffsetHelper(child);
        }
        // Record the laid-out position before reapplying the offset.
        this.helper.layoutTop = this.helper.view.getTop();
        this.helper.layoutLeft = this.helper.view.getLeft();
        this.helper.applyOffsets();
        // If offsets are disabled on the helper, the pending value is still cleared and is lost.
        int offset = this.pendingOffset;
        if (offset != 0) {
            if (this.helper.offsetEnabled && this.helper.offset != offset) {
                this.helper.offset = offset;
                this.helper.applyOffsets();
            }
            this.pendingOffset = 0;
        }
        return true;
    }

    protected void layoutChild(CoordinatorLayout coordinatorLayout, V child, int layoutDirection) {
        // Default layout is handed to the coordinator's FD_ method; subclasses override this step
        // to place the child differently.
        coordinatorLayout.FD_(child, layoutDirection);
    }

    /**
     * Returns true only when the helper exists, offsets are enabled and the value actually
     * changes.
     */
    public boolean setOffset(int offset) {
        OffsetHelper helper = this.helper;
        if (helper != null) {
            if (helper.offsetEnabled && helper.offset != offset) {
                helper.offset = offset;
                helper.applyOffsets();
                return true;
            }
            return false;
        }
        // Not laid out yet; applied on the next layout.
        this.pendingOffset = offset;
        return false;
    }

    /**
     * Reports 0 until the first layout, even if a pending offset has been set.
     */
    public int getOffset() {
        OffsetHelper helper = this.helper;
        if (helper != null) {
            return helper.offset;
        }
        return 0;
    }
}
