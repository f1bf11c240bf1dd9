package o

import androidx.compose.foundation.gestures.Orientation

/**
 * Layout information of a measured list; layout calls are delegated to [measureResult].
 */
class ListLayoutResult(
    val firstItem: MeasuredListItem?,
    val firstItemOffset: Int,
    val canScrollForward: Boolean,
    val consumedScroll: Float,
    measureResult: LayoutResult,
    override val visibleItems: List<ListItemInfo>,
    override val viewportStart: Int,
    override val viewportEnd: Int,
    override val itemCount: Int,
    private val reverseLayout: Boolean,
    private val orientation: Orientation,
    override val trailingPadding: Int,
    private val spacing: Int
) : ListLayoutInfo, LayoutResult by measureResult
