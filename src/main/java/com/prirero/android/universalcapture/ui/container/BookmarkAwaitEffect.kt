/*
 * Suspends the caller until awaitBookmark on the session details returns.
 */
package com.prirero.android.universalcapture.ui.container

import common.CaptureSession

internal suspend fun bookmarkAwaitEffect(session: CaptureSession) {
    session.details.awaitBookmark()
}
