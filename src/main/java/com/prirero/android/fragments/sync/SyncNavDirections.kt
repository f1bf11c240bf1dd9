/*
 * Describes navigation to the sync screen. It packs the organizer names, event id, sync
 * parameters, activation info and close-button flag into the fragment's argument Bundle.
 */
package com.prirero.android.fragments.sync

import android.os.Bundle
import androidx.navigation.NavDirections
import com.prirero.android.R
import com.prirero.android.domain.data.model.node.NodeInfo
import com.prirero.android.fragments.sync.data.SyncParams

internal class SyncNavDirections(organizerFirstName: String,
                                 organizerLastName: String,
                                 eventId: String,
                                 syncParams: SyncParams,
                                 activationPlus: NodeInfo.ActivationPlus,
                                 hideCloseButton: Boolean) : NavDirections {

    /**
     * Returns the stored Bundle itself on each read, not a fresh one.
     */
    override val arguments: Bundle get() = bundle

    override val actionId: Int = R.id.to_fragment_sync

    /**
     * Built once at construction. It is declared after arguments, but arguments is a getter, so it
     * reads bundle only after initialization.
     */
    private val bundle: Bundle = SyncFragment.createArguments(
            organizerFirstName,
            organizerLastName,
            eventId,
            syncParams,
            activationPlus,
            hideCloseButton
    )
}
