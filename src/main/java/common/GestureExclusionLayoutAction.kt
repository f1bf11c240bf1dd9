/*
 * Excludes a left-edge strip of the view, exclusionBoundWidth wide and globalScreenHeight tall,
 * from system gesture handling.
 */
package common

import android.graphics.Rect
import android.view.View

internal class GestureExclusionLayoutAction : ViewLayoutAction() {
  override fun setExclusionRect(
    view: View,
    exclusionBoundWidth: Int,
    globalScreenHeight: Int,
  ) {
    view.systemGestureExclusionRects = mutableListOf(Rect(0, 0, exclusionBoundWidth, globalScreenHeight))
  }
}
