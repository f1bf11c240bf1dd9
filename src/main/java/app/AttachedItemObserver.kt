/*
 * Hands the latest item to a callback read from a property holder: onItemUpdated passes the item
 * while it is attached and null otherwise, and onPropertiesUpdated swaps in the callback.
 */
package app

import kotlin.Unit

class AttachedItemObserver : AttachObserver, ModelObserver {

    private var selectableItem: SelectableItem? = null

    private var callback: ((SelectableItem?) -> Unit)? = null

    override fun onItemUpdated(item: SelectableItem) {
        this.selectableItem = item
        if (item.isAttached()) {

            val current = this.selectableItem
            if (current?.isAttached() == true) {

                this.callback?.invoke(selectableItem)
            }

        } else {

            this.callback?.invoke(null)
        }
    }

    override fun onPropertiesUpdated(holder: PropertyHolder) {
        val function = holder.get(PropertyKeys.callbackKey())
                as ((SelectableItem?) -> Unit)?
        if (function == null) {
            callback?.invoke(null)
        }
        callback = function
    }
}
