/*
 * Reads a view's back-pressed dispatcher owner tag; null if unset or not a BackPressedOwner.
 */
package common

import android.view.View

object OnBackPressedOwnerLookup : (View) -> BackPressedOwner? {

    override fun invoke(view: View): BackPressedOwner? {
        return view.getTag(androidx.activity.R.id.view_tree_on_back_pressed_dispatcher_owner) as? BackPressedOwner
    }
}
