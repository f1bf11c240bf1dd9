/*
 * Measures text under packed constraints and a layout direction, returning a Measurer that holds
 * the layout input, the layout and a size clamped to the constraints. measure reuses a previous
 * Measurer's layout when canReuse accepts it. Otherwise computeLayout has layoutInput refresh the
 * shared textLayoutCache, then lays out with a width and line limit derived from softWrap and
 * overflow. The cache and its remembered direction are the state these steps share.
 */
package o

import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import kotlin.math.ceil
import kotlin.math.roundToInt

class TextLayoutDelegate(
    val fontLoader: FontLoader,
    val textStyle: TextStyle,
    internal val maxLines: Int = Int.MAX_VALUE,
    internal val minLines: Int = 1,
    internal val softWrap: Boolean = true,
    internal val overflow: Int = TextOverflow.Instance.defaultOverflow(),
    val density: Density,
    val fontFamilyResolver: PdfProcessorTask2.Resolver,
    internal val placeholders: List<FontLoader.Key<TextLayoutParams>> = emptyList()
) {

    /**
     * The direction the current cache was built for, compared on each layoutInput call.
     */
    private var layoutDirection: LayoutDirection? = null
    /**
     * Replaced by layoutInput and read by computeLayout.
     */
    var textLayoutCache: TextLayoutCache? = null

    init {
        // Both line limits must be positive and minLines may not exceed maxLines, so minLines 3
        // with maxLines 2 throws IllegalStateException at construction.
        check(maxLines > 0)
        check(minLines > 0)
        check(minLines <= maxLines)
    }

    // Rebuilds the cache when it is missing, stale or was built for another layout direction.
    fun layoutInput(layoutDirection: LayoutDirection) {
        var textLayoutCache = this.textLayoutCache
        // A new cache is built on the first call, on a direction change, or when the old cache
        // reports itself stale.
        if (textLayoutCache == null || layoutDirection != this.layoutDirection || textLayoutCache.isStale()) {
            this.layoutDirection = layoutDirection
            textLayoutCache = TextLayoutCache(
                fontLoader,
                CopyViewResInvoker(textStyle, layoutDirection),
                placeholders,
                density,
                fontFamilyResolver
            )
        }
        // Written back on every call, so the field always holds the cache for the direction just
        // passed in.
        this.textLayoutCache = textLayoutCache
    }

    private fun computeLayout(constraints: Long, layoutDirection: LayoutDirection): TextLayoutResult {

        layoutInput(layoutDirection)

        val minWidth = ConstraintsHelper.minWidth(constraints)
        // Width only limits layout when text wraps or is ellipsized; otherwise the width is
        // unbounded and text stays on unwrapped lines.
        val widthMatters = softWrap || TextOverflow.overflowEquals(overflow, TextOverflow.Instance.ellipsis())
        val maxWidth = if (!widthMatters) Int.MAX_VALUE else { if (ConstraintsHelper.hasBoundedWidth(constraints)) ConstraintsHelper.maxWidth(constraints) else Int.MAX_VALUE }
        // Only the no-wrap-with-ellipsis case is cut to one line; every other combination keeps
        // maxLines.
        val finalMaxLines = if (softWrap || !TextOverflow.overflowEquals(overflow, TextOverflow.Instance.ellipsis())) { this.maxLines } else { 1 }
        // Equal bounds fix the width; otherwise the intrinsic width is rounded up and clamped,
        // e.g. 120.3 within 0..100 becomes 121, then 100.
        val finalWidth = if (minWidth == maxWidth) maxWidth else {
            val cache = this.textLayoutCache ?: throw IllegalStateException("layoutIntrinsics must be called first")
            ceil(cache.intrinsicWidth.value).roundToInt().coerceIn(minWidth, maxWidth)
        }

        val cache = this.textLayoutCache ?: throw IllegalStateException("layoutIntrinsics must be called first")
        return TextLayoutResult(
            cache,
            ConstraintsUtil.createConstraints(0, finalWidth, 0, ConstraintsHelper.maxHeight(constraints)),
            finalMaxLines,
            TextOverflow.overflowEquals(overflow, TextOverflow.Instance.ellipsis())
        )
    }

    companion object {

        fun applyMeasurer(node: ViewNode, measurer: Measurer) {
            TextResultPainter.paint(node, measurer)
        }
    }

    fun measure(constraints: Long, layoutDirection: LayoutDirection, prevResult: Measurer? = null): Measurer {

        // A null prevResult, or one canReuse rejects for the current settings and constraints,
        // falls through to a full layout.
        if (prevResult != null) {
            if (
                canReuse(prevResult, fontLoader, textStyle, placeholders, maxLines, softWrap, overflow, density, layoutDirection, fontFamilyResolver, constraints)) {
                // Keep the previous layout; only the style and constraints of the input are replaced.
                val input = prevResult.input
                val reusedInput = TextLayoutInput(input.fontLoader, textStyle, input.placeholders, input.maxLines, input.softWrap, input.overflow, input.density, input.layoutDirection, input.fontFamilyResolver, constraints)
                val layout = prevResult.layout
                // Width and height are rounded up and packed, width in the low 32 bits and height
                // in the high 32. For example, a 10.2 by 20.5 layout packs 11 and 21 before
                // constrainSize clamps them.
                val height = ceil(layout.height).roundToInt()
                return Measurer(
                    reusedInput,
                    layout,
                    ConstraintsUtil.constrainSize(constraints, PackedOffset.packedIntsImpl((ceil(layout.width).roundToInt().toLong() and 0xffffffffL) or (height.toLong() shl 32)))
                )
            }
        }

        return computeLayout(constraints, layoutDirection).run {
            val height = ceil(this.height).roundToInt()
            // Same packing and clamping as the reuse path, applied to the new layout.
            val size = ConstraintsUtil.constrainSize(constraints, PackedOffset.packedIntsImpl((ceil(this.width).roundToInt().toLong() and 0xffffffffL) or (height.toLong() shl 32)))
            Measurer(
                TextLayoutInput(fontLoader, textStyle, placeholders, maxLines, softWrap, overflow, density, layoutDirection, fontFamilyResolver, constraints),
                this,
                size
            )
        }
    }
}
