package com.prirero.android.ui.videocall

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.prirero.android.R
import common.Logger
import common.ServiceLocator
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import o.sessionSetup

/**
 * The video call graph's first screen: it receives the ids of the call and of its conversation
 * (from VideoCallActivity's intent) and sets the call's session up before the call screen opens
 * with the session's arguments.
 */
class OnBoardingDialogFragment : DialogFragment() {

    val sessionId: String
        get() = arguments?.getString(SESSION_ID_KEY).orEmpty()

    val conversationId: String
        get() = arguments?.getString(CONVERSATION_ID_KEY).orEmpty()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val failed = CoroutineExceptionHandler { _, e -> Logger.warn("video call setup failed", e) }
        lifecycleScope.launch(failed) {
            ServiceLocator.getVideoCallManager().sessionSetup(sessionId, conversationId) { arguments ->
                findNavController().navigate(R.id.to_fragment_video_call, arguments)
            }
        }
    }

    companion object {
        private const val SESSION_ID_KEY = "VideoCallActivity.SESSION_ID_KEY"
        private const val CONVERSATION_ID_KEY = "VideoCallActivity.CONVERSATION_ID_KEY"

        @JvmStatic
        fun createArguments(sessionId: String, conversationId: String): Bundle =
            bundleOf(SESSION_ID_KEY to sessionId, CONVERSATION_ID_KEY to conversationId)
    }
}
