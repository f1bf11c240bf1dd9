/*
 * Sync event for offline mode, carrying the home NavDoc and always typed OFFLINE.
 */
package com.prirero.android.fragments.sync.data

import com.prirero.android.models.navdoc.NavDoc

data class OfflineSync(val navDocHome: NavDoc) : SyncEvent() {
    override val type: SyncEventType
        get() = SyncEventType.OFFLINE
}
