/*
 * Sync event that signals loading has finished, carrying the home NavDoc and always typed
 * EVENT_LOADING_COMPLETE.
 */
package com.prirero.android.fragments.sync.data

import com.prirero.android.models.navdoc.NavDoc

data class LoadingCompleteSync(val navDocHome: NavDoc) : SyncEvent() {
    override val type: SyncEventType
        get() = SyncEventType.EVENT_LOADING_COMPLETE
}
