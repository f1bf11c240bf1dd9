package app

import kotlin.math.ceil
import kotlin.math.roundToInt

/** Ten capital "H" characters, used as sample text when measuring. */
public val placeholderText: String = "H".repeat(10)

/**
 * Lays out [text] with [style] in at most [maxLines] lines without width or height limits
 * and returns the rounded-up width and height packed into one value (width in the high 32 bits).
 */
public fun measureTextSize(style: TextStyle, density: Density, fontFamilyResolver: Fonts.Resolver, text: String = placeholderText, maxLines: Int = 1): Long {
    // Both constraints run from 0 to Int.MAX_VALUE, so the text never wraps for width and only
    // maxLines limits the line count.
    val layout: TextLayout = TextLayoutBuilder(
        TextLayoutInput(text, style, emptyList(), emptyList(), fontFamilyResolver, density),
        maxLines,
        false,
        LayoutConstraints.create(0, Int.MAX_VALUE, 0, Int.MAX_VALUE),
    )
    // Width goes in the high 32 bits and height in the masked low 32 bits; e.g. 10.2 by 5.0
    // becomes (11 shl 32) or 5.
    return PackedOffset.fromPacked((ceil(layout.width()).roundToInt().toLong() shl 32) or (ceil(layout.height()).roundToInt().toLong() and 0xFFFFFFFFL))
}
