/*
 * Maps a view to its parent, or returns null when that parent isn't a View.
 */
package o

import android.view.View
import kotlin.jvm.internal.Lambda

object ParentViewFinder : Lambda<View?>(1), Function1<View, View?> {
    override fun invoke(view: View): View? {
        val parent = view.parent
        return parent as? View
    }
}
