/*
 * Sends StreamEvents a bookmark mouse-up for the session details' id, paired with the Collapsed
 * bottom-sheet value.
 */
package com.prirero.android.universalcapture.ui.container

import androidx.compose.material.BottomSheetValue
import common.CaptureSession
import common.StreamEvents

internal suspend fun bookmarkCollapseEffect(session: CaptureSession) {
    session.details.apply {
        StreamEvents.onBookmarkMouseUp(id, BottomSheetValue.Collapsed)
    }
}
