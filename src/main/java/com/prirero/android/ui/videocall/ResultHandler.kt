/*
 * Acts on an unmute result delivered through a back stack entry's saved state. A result that is
 * already dismissed is ignored. Otherwise a dismissed copy is stored under the same key, and the
 * fragment then either shows the unmuted state or requests microphone permission.
 */
package com.prirero.android.ui.videocall

import kotlin.jvm.internal.Lambda
import common.BackStackEntry
import common.Permissions

internal class ResultHandler(
    private val trigger: BackStackEntry,
    private val fragment: VideoCallFragment
) : Lambda<Unit>(1), Function1<DialogResult, Unit> {

    override fun invoke(result: DialogResult) {
        handleResult(result)
    }

    fun handleResult(result: DialogResult) {
        if (result.dismissed) return

        // Store the result as handled so it is acted on only once
        trigger.savedStateHandleLazy.value!!.set(
            "UNMUTE_ACTION",
            DialogResult.withDismissed(result)
        )

        val permissions = Permissions.getMicrophonePermissions()

        if (Permissions.isGranted(*permissions)) fragment.showUnmuted() else fragment.requestMicrophonePermission()
    }
}
