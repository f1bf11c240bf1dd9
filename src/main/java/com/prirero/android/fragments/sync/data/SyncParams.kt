package com.prirero.android.fragments.sync.data

/**
 * How a sync (event install or reload) was started: from an invitation, from the event list, and
 * whether the offline data is to be loaded. Built from [INSTANCE] by the chained setters.
 */
data class SyncParams(
    private val invitation: Boolean = false,
    private val fromEventList: Boolean = false,
    private val offlineData: Boolean = false
) {
    fun isAnInvitation(value: Boolean): SyncParams = copy(invitation = value)

    fun openedFromEventList(value: Boolean): SyncParams = copy(fromEventList = value)

    fun isInvitation(): Boolean = invitation

    fun isOpenedFromTheEventList(): Boolean = fromEventList

    fun shouldLoadOfflineData(): Boolean = offlineData

    companion object {
        @JvmField
        val INSTANCE = SyncParams()

        fun isAnInvitation(value: Boolean): SyncParams = INSTANCE.isAnInvitation(value)

        fun openedFromEventList(value: Boolean): SyncParams = INSTANCE.openedFromEventList(value)
    }
}
