package com.prirero.android.ui.videocall

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment

/**
 * The video call graph's first screen: it receives the ids of the call and of its conversation
 * (from VideoCallActivity's intent) and sets the call's session up before the call screen opens.
 */
class OnBoardingDialogFragment : DialogFragment() {

    val sessionId: String
        get() = arguments?.getString(SESSION_ID_KEY).orEmpty()

    val conversationId: String
        get() = arguments?.getString(CONVERSATION_ID_KEY).orEmpty()

    companion object {
        private const val SESSION_ID_KEY = "VideoCallActivity.SESSION_ID_KEY"
        private const val CONVERSATION_ID_KEY = "VideoCallActivity.CONVERSATION_ID_KEY"

        @JvmStatic
        fun createArguments(sessionId: String, conversationId: String): Bundle =
            bundleOf(SESSION_ID_KEY to sessionId, CONVERSATION_ID_KEY to conversationId)
    }
}
