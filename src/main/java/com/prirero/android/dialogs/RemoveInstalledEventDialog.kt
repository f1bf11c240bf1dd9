/*
 * Confirms removing an installed event: OK passes the event to the view model's
 * removeEventClicked, and Cancel only closes. Created without an event, it sets showsDialog to
 * false so no dialog is built, and it dismisses itself while allowing state loss.
 */
package com.prirero.android.dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.prirero.android.R
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.eventlist.EventListViewModel
import shared.ServiceLocator

class RemoveInstalledEventDialog(
    private val viewModel: EventListViewModel?,
    private val event: PrireRoEvent?
) : DialogFragment() {
    /** The fragment manager's form: recreated without its view model and event, it closes. */
    constructor() : this(null, null)

    /** A screen that handles the dialog's answer. */
    interface Listener {
        fun onRemoveEventCancel()

        fun onRemoveEventConfirm(event: PrireRoEvent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (event == null) {
            showsDialog = false
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val trHelper = ServiceLocator.trHelper()
        // The event!! in the OK handler holds because onCreate closes any instance created without
        // an event.
        return MaterialAlertDialogBuilder(requireActivity())
            .setCancelable(true)
            .setPositiveButton(trHelper.translate("general.ok")) { _, _ ->
                viewModel!!.removeEventClicked(event!!)
            }
            .setNegativeButton(trHelper.translate("general.cancel"), null)
            .setTitle(trHelper.translate("eventslist.alertdeletion.title"))
            .setMessage(trHelper.translate("eventslist.alertdeletion.message"))
            .setIcon(R.drawable.alert)
            .create()
    }
}
