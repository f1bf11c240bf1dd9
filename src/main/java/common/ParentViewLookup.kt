/*
 * Returns a view's parent when it is a View, otherwise null.
 */
package common

import android.view.View

object ParentViewLookup : (View) -> View? {

    override fun invoke(view: View): View? {
        return view.parent as? View
    }
}
