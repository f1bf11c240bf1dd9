/*
 * Invoking casts the stored receiver to BookmarkTarget first, so a receiver that is null or of
 * another type fails only when the function runs.
 */
package com.prirero.android.offline

import common.BookmarkTarget
import kotlin.jvm.internal.FunctionReferenceImpl

/** Bound reference to [BookmarkTarget.native_onBookmarkMouseUpEvent]. */
internal class OfflineBookmarkMouseUpFunction(receiver: Any?) :
    FunctionReferenceImpl(
        0,
        receiver,
        BookmarkTarget::class.java,
        "native_onBookmarkMouseUpEvent",
        "native_onBookmarkMouseUpEvent()V",
        0
    ),
    Function0<Unit> {
    override fun invoke() = (receiver as BookmarkTarget).native_onBookmarkMouseUpEvent()
}
