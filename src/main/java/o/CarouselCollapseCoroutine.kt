/*
 * A suspending helper that moves the holder's sheet to the collapsed value.
 */
package o

import androidx.compose.material.BottomSheetValue

internal suspend fun CarouselCollapseCoroutine(event: BottomSheetHolder) {
    event.sheetState.moveTo(BottomSheetValue.Collapsed)
}
