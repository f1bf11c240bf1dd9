/*
 * ItemListObserver that does nothing: scrolling and size changes are ignored, no item is ever
 * reported visible, and getItem returns null.
 */
package o;

import android.util.Size;

import androidx.camera.core.impl.SessionConfig;

public final class NoOpItemObserver implements ItemListObserver {
    @Override
    public final void setScrolling(boolean z) {
    }

    @Override
    public final boolean isItemVisible(ListItem listItem) {
        return false;
    }

    @Override
    public final ListItem getItem() {
        return null;
    }

    @Override
    public final void onSizeChanged(Size size, SessionConfig.native_onBookmarkMouseUpEvent event) {
    }
}
