package com.prirero.android.ui.videocall

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import com.prirero.android.R
import com.prirero.android.databinding.DialogVideoCallUnmuteBinding
import common.ServiceLocator

class UnmuteDialogFragment : DialogFragment(R.layout.dialog_video_call_unmute) {

    private var _binding: DialogVideoCallUnmuteBinding? = null
    private val binding: DialogVideoCallUnmuteBinding get() = _binding!!

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = DialogVideoCallUnmuteBinding.bind(view)

        val provider = ServiceLocator.trHelper()

        with(binding) {
            title.text = provider.translate("video_calls.unmute_modal.title")
            subtitle.text = provider.translate("video_calls.unmute_modal.hint")
            unmute.text = provider.translate("video_calls.unmute")
            // The cancel label reuses the hang-up dialog's cancel text key.
            cancel.text = provider.translate("video_calls.dismiss.cancel_action")

            // Stores a new, not-dismissed DialogResult under "UNMUTE_ACTION" in the saved state of
            // the entry that previousBackStackEntry returns, and ResultHandler reads it from there. If that
            // entry or its handle is null, nothing is stored, but the dialog still closes.
            unmute.setOnClickListener {
                // Hands the unmute request back to the previous screen
                NavHostFragment.findNavController(this@UnmuteDialogFragment)
                    .previousBackStackEntry
                    ?.savedStateHandle?.set("UNMUTE_ACTION", DialogResult())
                dismiss()
            }
            cancel.setOnClickListener {
                dismiss()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.let {
            // Same sizing as the other call dialogs: 75% of the screen width, with the height
            // wrapped.
            val width = (requireContext().resources.displayMetrics.widthPixels * 0.75).toInt()
            it.window?.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
        }
    }

    /**
     * Clears the listeners before dropping the binding, because binding throws once _binding is
     * null.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        with(binding) {
            unmute.setOnClickListener(null)
            cancel.setOnClickListener(null)
        }
        _binding = null
    }
}
