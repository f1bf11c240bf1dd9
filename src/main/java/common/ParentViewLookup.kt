package common

import android.view.View

object ParentViewLookup : (View) -> View? {

    override fun invoke(view: View): View? {
        val parent = view.parent
        return parent as? View
    }
}
