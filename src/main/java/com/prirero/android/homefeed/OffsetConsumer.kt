/*
 * Nested scroll hook that tracks a collapsing offset in shared state from each vertical pre-scroll
 * delta, while leaving all scroll to the children.
 */
package com.prirero.android.homefeed

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource

/** Adds the vertical scroll delta to [offset], kept within -[maxDelta]..0, and consumes nothing. */
class OffsetConsumer internal constructor(
    private val offset: MutableState<Float>,
    private val maxDelta: Float
) : NestedScrollConnection {
    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        val deltaY = available.y
        val newOffset = offset.value + deltaY
        // With maxDelta 100, an offset of -90 plus a delta of -30 gives -120, which is clamped to
        // -100; a delta of +200 from -10 clamps to 0.
        val clamped = newOffset.coerceIn(-maxDelta, 0f)
        offset.value = clamped
        return Offset.Zero
    }
}
