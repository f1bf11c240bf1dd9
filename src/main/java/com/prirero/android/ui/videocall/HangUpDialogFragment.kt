/*
 * Shows a translated confirmation dialog for leaving a video call. Confirming marks the
 * repository's call state as not in call, starts leaveCall on the video call manager's scope and
 * dispatcher, then finishes the host activity's task; staying only dismisses. The binding lives
 * from onViewCreated to onDestroyView, where the listeners are cleared and it is released. onStart
 * sets the window size.
 */
package com.prirero.android.ui.videocall

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.prirero.android.R
import com.prirero.android.databinding.DialogVideoCallHangUpBinding
import kotlinx.coroutines.launch
import o.PlayerRepository
import common.ServiceLocator
import o.VideoCallActivity

class HangUpDialogFragment : DialogFragment(R.layout.dialog_video_call_hang_up) {

    private var _binding: DialogVideoCallHangUpBinding? = null
    private val binding: DialogVideoCallHangUpBinding get() = _binding!!

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = DialogVideoCallHangUpBinding.bind(view)

        val provider = ServiceLocator.trHelper()

        with(binding) {
            title.text = provider.translate("video_calls.dismiss.title")
            subtitle.text = provider.translate("video_calls.dismiss.message")
            hangUp.text = provider.translate("video_calls.dismiss.confirm_action")
            stay.text = provider.translate("video_calls.dismiss.cancel_action")

            // Nothing happens if the host is not a VideoCallActivity. If the repository is
            // missing, the click throws rather than leaving silently.
            hangUp.setOnClickListener {
                (activity as? VideoCallActivity)?.let { host ->
                    // The repository must have been set up before the call can be left
                    val callState = PlayerRepository.getInstance()?.callState
                        ?: throw IllegalStateException("You have to setup the repository before accessing it using setup(context) method.")
                    callState.inCall = false
                    val manager = ServiceLocator.getVideoCallManager()
                    // Launched on the manager's own scope rather than one tied to this dialog's
                    // lifecycle.
                    manager.scope.launch(manager.dispatcher) { manager.leaveCall() }
                    host.finishAndRemoveTask()
                }
            }
            stay.setOnClickListener {
                dismiss()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.let {
            // The dialog width is 75% of the screen width, for example 810 px on a 1080 px screen.
            val width = (requireContext().resources.displayMetrics.widthPixels * 0.75).toInt()
            it.window?.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        with(binding) {
            hangUp.setOnClickListener(null)
            stay.setOnClickListener(null)
        }
        _binding = null
    }
}
