/*
 * Shows a translated, non-cancelable dialog with the room-full error texts. Its only button asks
 * the host VideoCallActivity to exit the call. The binding is created in onViewCreated and
 * released in onDestroyView, and onStart sets the window size.
 */
package com.prirero.android.ui.videocall

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.prirero.android.R
import com.prirero.android.databinding.DialogVideoCallFullBinding
import common.ServiceLocator
import o.VideoCallActivity

class VideoCallFullDialogFragment : DialogFragment(R.layout.dialog_video_call_full) {

    private var _binding: DialogVideoCallFullBinding? = null
    private val binding: DialogVideoCallFullBinding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside touches cannot close the dialog, which leaves the OK button as
        // its only control.
        isCancelable = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = DialogVideoCallFullBinding.bind(view)

        val provider = ServiceLocator.trHelper()

        with(binding) {
            title.text = provider.translate("video_calls.onboard.error_joining_title")
            subtitle.text = provider.translate("video_calls.errors.room_full")
            leave.text = provider.translate("general.ok")

            leave.setOnClickListener {
                (activity as? VideoCallActivity)?.exitVideoCall()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.let {
            val width = (requireContext().resources.displayMetrics.widthPixels * 0.75).toInt()
            it.window?.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        with(binding) {
            leave.setOnClickListener(null)
        }
        _binding = null
    }
}
