/*
 * Tags a view with a saved-state owner under the same key that SavedStateOwnerFinder reads back.
 */
@file:JvmName("ViewTreeSavedStateOwner")

package o

import android.view.View
import androidx.savedstate.R

fun View.setSavedStateRegistryOwner(owner: SavedStateOwner?) {
    setTag(R.id.view_tree_saved_state_registry_owner, owner)
}
