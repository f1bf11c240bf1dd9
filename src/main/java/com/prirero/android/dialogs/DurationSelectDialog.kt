/*
 * Shows a list dialog of meeting durations built from an adapter the caller supplies, and reports
 * the tapped row's duration and title to a listener. The caller must call setDurationsAdapter
 * before the dialog is created. The caller must also call setDurationSelectDialogListener before a
 * row is tapped, since both backing fields are read through non-null asserting getters. Both
 * fields are cleared when the view is destroyed.
 */
package com.prirero.android.dialogs

import android.app.Dialog
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.prirero.android.helpers.CouchTyper
import com.prirero.android.modules.meeting.NewMeetingNavUi
import shared.ServiceLocator
import shared.TranslationHelper

class DurationSelectDialog(
    val trHelper: TranslationHelper = ServiceLocator.trHelper()
) : DialogFragment() {

    fun interface DurationSelectDialogListener {
        fun onDurationSelected(duration: Int?, durationText: String)
    }

    /**
     * Nullable backing fields; the getters below throw NullPointerException when read while unset.
     */
    private var _durationsAdapter: ArrayAdapter<NewMeetingNavUi.DurationItem>? = null
    private var _durationSelectDialogListener: DurationSelectDialogListener? = null
    private val durationsAdapter: ArrayAdapter<NewMeetingNavUi.DurationItem>
        get() = _durationsAdapter!!
    private val durationSelectDialogListener: DurationSelectDialogListener
        get() = _durationSelectDialogListener!!

    fun setDurationSelectDialogListener(durationSelectDialogListener: DurationSelectDialogListener?) {
        _durationSelectDialogListener = durationSelectDialogListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored after the activity is recreated, the dialog has no durations to list, so it closes.
        if (_durationsAdapter == null) {
            showsDialog = false
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // activity!! throws when the fragment is not attached to an activity.
        val activity = activity!!

        val dialogBuilder = MaterialAlertDialogBuilder(activity)
        val titleView = TextView(activity).apply {
            text = trHelper.translate("newmeeting_nav.select_duration")
            textSize = 16f
            setTypeface(this.typeface, Typeface.BOLD)
            setTextColor(Color.parseColor("#000000"))
            // Converts 16 dp to pixels with the system density, e.g. 16 × 2.0 = 32 px; the same
            // value pads the sides and the top, and the bottom gets 0.
            val paddingH = (16 * Resources.getSystem().displayMetrics.density).toInt()
            val paddingV = (16 * Resources.getSystem().displayMetrics.density).toInt()
            setPadding(paddingH, paddingV, paddingH, 0)
        }
        return dialogBuilder.setCustomTitle(titleView).setCancelable(true)
            .setAdapter(durationsAdapter) { _, which ->
                val selection = durationsAdapter.getItem(which)!!

                // The duration is the item's resolved "duration" value passed through
                // CouchTyper.toInteger; a missing title becomes an empty string.
                durationSelectDialogListener.onDurationSelected(
                    CouchTyper.toInteger(selection.resolved["duration"]),
                    selection.resolved["title"]?.toString() ?: ""
                )
                dismiss()
            }.create()
    }

    fun setDurationsAdapter(durationsAdapter: ArrayAdapter<NewMeetingNavUi.DurationItem>) {
        _durationsAdapter = durationsAdapter
    }

    override fun onDestroyView() {
        // Released with the view, so an instance shown again needs both set again before its
        // dialog is built.
        _durationsAdapter = null
        _durationSelectDialogListener = null
        super.onDestroyView()
    }
}
