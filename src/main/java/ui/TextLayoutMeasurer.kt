/*
 * Lays out styled text and returns an ActionCandidate holding the request, the layout result and a
 * size derived from the constraints. measureText passes every argument to layoutText, which
 * bundles them into a MeasureRequest. layoutText then tries the per-instance cache, or calls the
 * companion measure and stores the new result. measure resolves the style, decides how much width
 * and how many lines the layout may use, and builds a MeasureResult. measureString wraps a plain
 * string and sends it through the same path with unbounded constraints.
 */
package ui

import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.unit.LayoutDirection
import kotlin.math.ceil

/**
 * Measures text layouts and keeps recent results in a small cache.
 */
class TextLayoutMeasurer(
    private val processor: TextProcessing.Processor,
    private val density: DensityConverter,
    private val layoutDirection: LayoutDirection,
    /**
     * Ignored: the cache always holds up to 8 entries.
     */
    @Suppress("UNUSED_PARAMETER") requestedCacheSize: Int
) {

    private val cacheSize: Int = 8

    /**
     * Created with room for 8 entries whatever the constructor argument says, and never
     * reassigned, so the null checks below always see an instance.
     */
    private val cache: BoundedCache? = BoundedCache(8)

    /**
     * Computes the layout of [text], reusing a cached result unless [ignoreCache] is set.
     */
    fun measureText(
        text: StyledText,
        style: AnnotatedText = AnnotatedText.default(),
        overflow: Int = LineLimits.Default.defaultLines(),
        softWrap: Boolean = true,
        maxLines: Int = Int.MAX_VALUE,
        placeholders: List<StyledText.Range<TextLayoutParams>> = emptyList(),
        constraints: Long = ConstraintsUtil.create(minWidth = 0, maxWidth = Int.MAX_VALUE, minHeight = 0, maxHeight = Int.MAX_VALUE),
        direction: LayoutDirection = layoutDirection,
        density: DensityConverter = this.density,
        processor: TextProcessing.Processor = this.processor,
        ignoreCache: Boolean = false
    ): ActionCandidate = layoutText(
        text = text,
        style = style,
        overflow = overflow,
        softWrap = softWrap,
        maxLines = maxLines,
        placeholders = placeholders,
        constraints = constraints,
        direction = direction,
        density = density,
        processor = processor,
        ignoreCache = ignoreCache
    )

    /**
     * Setting ignoreCache only skips the lookup; a freshly measured result is still written to the
     * cache afterwards.
     */
    private fun layoutText(
        text: StyledText,
        style: AnnotatedText,
        overflow: Int,
        softWrap: Boolean,
        maxLines: Int,
        placeholders: List<StyledText.Range<TextLayoutParams>>,
        constraints: Long,
        direction: LayoutDirection,
        density: DensityConverter,
        processor: TextProcessing.Processor,
        ignoreCache: Boolean
    ): ActionCandidate {
        val paragraph: ActionCandidate
        val textLayoutInput = MeasureRequest(
            text, style, placeholders, maxLines, softWrap, overflow,
            density, direction, processor, constraints
        )

        // get cached result, if available.
        val cachedResult = if (!ignoreCache) {
            cache?.get(textLayoutInput)
        } else {
            null
        }

        if (cachedResult != null) {
            // if cached result available, reuse its layout and fit its size into the new constraints
            fun Float.ceilToInt() = ceil(this).toInt()

            // Only the cached layout is reused; the size is recomputed from the current
            // constraints. The rounded-up width goes into the low 32 bits and the rounded-up
            // height into the high 32 bits, so 100.2 by 20.5 packs as 101 or (21 shl 32).
            paragraph = ActionCandidate(
                request = textLayoutInput,
                result = cachedResult.result,
                size = ConstraintsUtil.offset(
                    constraints,
                    DurationUtil.pack(
                        cachedResult.result.width.ceilToInt().toLong() and 0xffffffffL or
                                (cachedResult.result.height.ceilToInt().toLong() shl 32)
                    )
                )
            )
        } else {
            // if cached result not available, then layout paragraph and save result to cache
            paragraph = measure(textLayoutInput)
            if (cache != null) {
                cache.entries.put(CacheKey(textLayoutInput), paragraph)
            }
        }

        return paragraph
    }

    fun measureString(
        text: String,
        textStyle: AnnotatedText,
        overflow: Int
    ): ActionCandidate {
        // Widths and heights both range from 0 to Int.MAX_VALUE. Together with soft wrap on and
        // unlimited maxLines, the string is measured at its natural size, and the cache is
        // consulted as usual.
        val constraints = ConstraintsUtil.create(0, Int.MAX_VALUE, 0, Int.MAX_VALUE)

        return measureText(
            text = StyledText(text),
            style = textStyle,
            overflow = overflow,
            softWrap = true,
            maxLines = Int.MAX_VALUE,
            constraints = constraints,
            direction = layoutDirection,
            density = density,
            processor = processor,
            ignoreCache = false
        )
    }

    companion object {
        fun measure(
            textLayoutInput: MeasureRequest
        ): ActionCandidate {
            // The style is resolved through the request's resolver before layout. LayoutInput then
            // carries that resolved style alongside the original text, placeholders, density and
            // processor.
            val resolvedStyle = TextStyleResolver.resolve(
                textLayoutInput.style,
                textLayoutInput.resolver
            )
            val layoutInput = LayoutInput(
                text = textLayoutInput.text,
                style = resolvedStyle,
                placeholders = textLayoutInput.placeholders,
                density = textLayoutInput.density,
                processor = textLayoutInput.processor
            )

            val constraints = textLayoutInput.constraints
            // Width limits the layout only when lines can wrap or overflow is the ellipsis mode.
            // Otherwise maxWidth becomes Int.MAX_VALUE and the text is laid out at full width.
            val widthMatters = textLayoutInput.softWrap ||
                    LineLimits.matches(textLayoutInput.overflow, LineLimits.Default.ellipsis())
            val minWidth = ConstraintBounds.minWidth(constraints)
            val maxWidth = if (widthMatters && ConstraintBounds.hasBoundedWidth(constraints)) {
                ConstraintBounds.maxWidth(constraints)
            } else {
                Int.MAX_VALUE
            }
            // Without soft wrap, ellipsis overflow caps the text at one line. With soft wrap, or
            // any other overflow, the caller's maxLines is kept.
            val maxLines = if (textLayoutInput.softWrap) {
                textLayoutInput.maxLines
            } else if (LineLimits.matches(textLayoutInput.overflow, LineLimits.Default.ellipsis())) {
                1
            } else {
                textLayoutInput.maxLines
            }

            // Equal min and max widths force that width. Otherwise the rounded-up max intrinsic
            // width is clamped into the range: with bounds 0 to 200, an intrinsic 150.3 gives 151
            // and 300 gives 200. The height keeps only the incoming upper bound.
            val resultLayout = MeasureResult(
                layoutInput = layoutInput,
                constraints = ConstraintsUtil.create(
                    minWidth = 0,
                    maxWidth = if (minWidth == maxWidth) maxWidth else (ceil(layoutInput.maxIntrinsicWidth.value).toInt().coerceIn(minWidth, maxWidth)),
                    minHeight = 0,
                    maxHeight = ConstraintBounds.maxHeight(constraints)
                ),
                maxLines = maxLines,
                ellipsis = LineLimits.matches(textLayoutInput.overflow, LineLimits.Default.ellipsis())
            )

            // As in the cached path, the rounded-up width (low bits) and height (high bits) are
            // packed into one Long and passed with the caller's constraints to
            // ConstraintsUtil.offset.
            return ActionCandidate(
                request = textLayoutInput,
                result = resultLayout,
                size = ConstraintsUtil.offset(
                    constraints,
                    DurationUtil.pack(
                        ceil(resultLayout.width).toInt().toLong() and 0xffffffffL or
                                (ceil(resultLayout.height).toInt().toLong() shl 32)
                    )
                )
            )
        }
    }
}
