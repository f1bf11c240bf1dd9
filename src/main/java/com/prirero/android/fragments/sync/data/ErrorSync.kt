/*
 * Sync event that reports an error code and message and is always typed ERROR.
 */
package com.prirero.android.fragments.sync.data

data class ErrorSync(val errorCode: Int, val message: String, val hasAccount: Boolean) : SyncEvent() {
    override val type: SyncEventType
        get() = SyncEventType.ERROR
}
