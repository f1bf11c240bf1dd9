package o

import android.app.Activity
import android.content.res.Resources

/** Screen measures under the name their callers use: dp in pixels and the screen's width. */
object CellMessageBinding {
    @JvmStatic
    fun dpToPx(dp: Float): Float = dp * Resources.getSystem().displayMetrics.density

    @JvmStatic
    fun getScreenWidth(activity: Activity?): Int = (activity?.resources ?: Resources.getSystem()).displayMetrics.widthPixels
}
