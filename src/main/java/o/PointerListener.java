/*
 * Receives drag starts and pointer events for a pass; its swipe and layout-request flags default
 * to false.
 */
package o;

import androidx.compose.ui.input.pointer.PointerEventPass;

public interface PointerListener extends ClockHost
{
    void onDragStart();
    
    void onPointer(PointerInputEvent event, PointerEventPass pass, long size);
    
    default boolean isSwipeEnabled() {
        return false;
    }
    
    default boolean isLayoutRequested() {
        return false;
    }
}
