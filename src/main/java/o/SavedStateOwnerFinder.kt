/*
 * Returns the saved-state owner tagged on a view, or null when the tag is unset or holds another
 * type.
 */
package o

import android.view.View
import androidx.savedstate.R
import kotlin.jvm.internal.Lambda

object SavedStateOwnerFinder : Lambda<SavedStateOwner?>(1), (View) -> SavedStateOwner? {
    override fun invoke(view: View): SavedStateOwner? {
        return view.getTag(R.id.view_tree_saved_state_registry_owner) as? SavedStateOwner
    }
}
