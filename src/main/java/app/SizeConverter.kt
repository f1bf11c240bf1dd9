package app

import android.content.res.Resources
import com.prirero.android.helpers.CouchTyper

/** A size that a NavDoc gives in dp ("120"), in pixels; none is 0. */
object SizeConverter {
    fun toPixels(size: String?): Float = (CouchTyper.toFloat(size) ?: 0f) * Resources.getSystem().displayMetrics.density
}
