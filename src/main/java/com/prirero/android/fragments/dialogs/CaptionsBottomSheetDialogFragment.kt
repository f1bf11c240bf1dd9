/*
 * Shows caption tracks in a bottom sheet as Compose rows: a disable entry first, then one row per
 * track. Each row's click goes to a small action object, which calls onClear or onTrackClicked and
 * then dismisses the sheet. The captions and callbacks are held only in constructor fields, so a
 * sheet restored from saved state closes itself at once.
 */
package com.prirero.android.fragments.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.foundation.layout.Column
import androidx.compose.ui.platform.ComposeView

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import app.SubtitleTrack as Caption
import o.CaptionRow
import o.LocalTranslator

class CaptionsBottomSheetDialogFragment(
    private val captions: List<Caption>,
    val onTrackClicked: (Caption) -> Unit,
    val onClear: () -> Unit,
) : BottomSheetDialogFragment() {
    /** The fragment manager's form: recreated without its captions and callbacks, it closes. */
    constructor() : this(emptyList(), {}, {})

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // Clearing showsDialog before dismissing stops the fragment from building a dialog for
            // this empty instance.
            showsDialog = false
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Each view creation builds a new ComposeView from the captions captured at construction.
        return ComposeView(requireContext()).apply {
            setContent {
                Column {
                    // The "disable" entry is shown as selected while no caption track is selected
                    CaptionRow(
                        text = LocalTranslator.current.translate("captions.disable"),
                        selected = captions.none { it.selected },
                        onClick = CaptionsClearAction(this@CaptionsBottomSheetDialogFragment),
                    )
                    // A row's label is the track label, else its language, else an empty string.
                    captions.forEach {
                        CaptionRow(
                            text = it.label ?: it.lang.orEmpty(),
                            selected = it.selected,
                            onClick = CaptionSelectAction(this@CaptionsBottomSheetDialogFragment, it),
                        )
                    }
                }
            }
        }
    }

    companion object {
        const val TAG = "ModalBottomSheet"
    }
}
