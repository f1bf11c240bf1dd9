package app

import android.content.Context
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.R

/**
 * Extends [ViewGroup] to prevent any ui from displaying while also forwarding appropriate
 * dispatched draws from the parent Compose tree to the [PlayerChildView] native views directly handling
 * the display.
 */
open class HiddenChildContainer(context: Context) : ViewGroup(context) {
  init {
    clipChildren = false

    // Mark as hidden in the inspector
    setTag(R.id.hide_in_inspector_tag, true)
  }

  private var isDrawingChildren = false

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    // Always measures as zero by zero, so the container takes no space.
    setMeasuredDimension(0, 0)
  }

  override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
    // no children to layout
  }

  override fun dispatchDraw(canvas: Canvas) {
    // The cast assumes every child is a PlayerChildView; any other child throws. Nothing is drawn
    // unless some child needs it.
    val hasPlayerChildView = (0 until super.getChildCount()).any { (getChildAt(it) as PlayerChildView).needsDraw }
    if (hasPlayerChildView) {
      isDrawingChildren = true
      try {
        super.dispatchDraw(canvas)
      } finally {
        // Reset in finally so the real child count is never left exposed if drawing throws.
        isDrawingChildren = false
      }
    }
  }

  /**
   * Reports no children except while dispatchDraw runs.
   */
  override fun getChildCount(): Int = if (isDrawingChildren) super.getChildCount() else 0

  fun drawChildNode(node: CanvasOps, child: View, drawingTime: Long) {
    super.drawChild(toAndroidCanvas(node), child, drawingTime)
  }
}
