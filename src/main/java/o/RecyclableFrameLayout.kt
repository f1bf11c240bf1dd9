package o

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.pspdfkit.internal.xk

class RecyclableFrameLayout @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), xk {

  /**
   * Propagates [xk.recycle] to children.
   * This uses [getChildCount] and [getChildAt] to iterate over children calling recycle on
   * them if possible.
   */
  override fun recycle() {
    // Children that are not xk are skipped; nested RecyclableFrameLayout children recurse into
    // their own children.
    repeat(childCount) { index ->
      (getChildAt(index) as? xk)?.recycle()
    }
  }
}
