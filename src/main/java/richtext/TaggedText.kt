/*
 * Renders a string with bold, colored spans for the tags that TagParser finds and for the mentions
 * whose recorded position matches the text, and it reports taps on those spans. TaggedText builds
 * the AnnotatedString through tagText and hands it to ClickableStyledText. ClickableStyledText
 * keeps the latest text layout so that a tap position can be turned into a character offset. That
 * offset is then matched against the string annotations. A "tag" annotation opens its stored value
 * through the platform URI handler and then calls onLinkClick, while a "backstage_link" annotation
 * calls onTagClick. Taps are handled only after the text has been laid out at least once.
 */
package richtext

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit

/**
 * Composes tagged text whose tag and mention spans are drawn in the Color given as fontSize. Taps
 * are dispatched by annotation name, and tagText rebuilds the annotated string on every
 * composition.
 */
@Composable
fun TaggedText(
    text: String,
    modifier: Modifier = Modifier,
    fontSize: Color = Color.Blue,
    fontWeight: Color = Color.Unspecified,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    fontStyle: FontStyle? = null,
    weight: FontWeight? = null,
    family: FontFamily? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    decoration: TextDecoration? = null,
    align: TextAlign? = null,
    baselineShift: TextUnit = TextUnit.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    onMeasure: (TextLayoutResult) -> Unit = {},
    style: TextStyle = LocalTextStyle.current,
    members: List<Mention> = emptyList(),
    onTagClick: ((String, Int) -> Unit)? = null,
    onLinkClick: ((String) -> Unit)? = null,
) {
    val uriHandler = LocalUriHandler.current
    val annotatedText = tagText(text, members, fontSize)

    ClickableStyledText(
        annotatedText,
        modifier,
        fontWeight,
        letterSpacing,
        fontStyle,
        weight,
        family,
        lineHeight,
        decoration,
        align,
        baselineShift,
        overflow,
        softWrap,
        maxLines,
        onMeasure,
        style,
        onClick = { offset ->
            // string annotations that cover the clicked offset
            // The tapped offset is passed as both ends, so an annotation matches when its span
            // covers that single position.
            val annotations = annotatedText.getStringAnnotations(offset, offset)

            annotations.firstOrNull()?.let { firstAnnotation ->
                val clickedTag = firstAnnotation.item

                // Only the first annotation covering the offset is acted on, so one callback fires
                // at most per tap; a tap on plain text matches no annotation and does nothing.
                when (firstAnnotation.tag) {
                    // a tag is opened as a link, then its visible text is reported
                    "tag" -> {
                        uriHandler.openUri(clickedTag)
                        val linkUrl = annotatedText
                            .subSequence(
                                firstAnnotation.start,
                                firstAnnotation.end
                            ).toString()
                        // The callback gets the characters under the span, not the annotation
                        // value that was passed to openUri.
                        onLinkClick?.invoke(linkUrl)
                    }

                    "backstage_link" ->
                        onTagClick?.invoke(clickedTag, firstAnnotation.start)
                }
            }
        },
    )
}

/**
 * Wraps Text so that taps become character offsets for onClick; a tap that lands before any layout
 * has been recorded is dropped.
 */
@Composable
fun ClickableStyledText(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontStyle: FontStyle? = null,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    textDecoration: TextDecoration? = null,
    textAlign: TextAlign? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    style: TextStyle = LocalTextStyle.current,
    onClick: (Int) -> Unit,
) {
    // last layout of the text, used to map a tap position to a character offset
    val layoutResult: MutableState<TextLayoutResult?> = remember { mutableStateOf(null) }

    // Keying pointerInput on onClick restarts the tap detector when a different callback is
    // passed, so taps reach the current onClick rather than the first one captured.
    val pressIndicator = Modifier.pointerInput(onClick) {
        detectTapGestures { position ->
            layoutResult.value?.let { result ->
                onClick(
                    result.getOffsetForPosition(
                        position
                    )
                )
            }
        }
    }

    // The layout callback stores the result for the tap handler before forwarding it to the
    // caller's onTextLayout.
    Text(
        text,
        modifier.then(pressIndicator),
        color,
        fontSize,
        fontStyle,
        fontWeight,
        fontFamily,
        letterSpacing,
        textDecoration,
        textAlign,
        lineHeight,
        overflow,
        softWrap,
        maxLines,
        onTextLayout = {
            layoutResult.value = it
            onTextLayout(it)
        },
        style = style,
    )
}

/**
 * Appends the full text once, then adds a bold style and a string annotation over each range,
 * using "tag" for TagParser results and "backstage_link" for mentions.
 */
private fun tagText(
    text: String,
    members: List<Mention>,
    linkColor: Color,
): AnnotatedString {
    val links = TagParser.findTags(text)

    val builder = AnnotatedString.Builder()
    builder.append(text)
    // Each tag span stores link.tag as its annotation value, which TaggedText later opens as a
    // URI.
    links.forEach { link ->
        val linkStyle = SpanStyle(linkColor, fontWeight = FontWeight.Bold)
        builder.addStyle(
            linkStyle,
            link.start,
            link.end
        )
        builder.addStringAnnotation("tag", link.tag, link.start, link.end)
    }

    // only add mentions that actually match the text
    members.filter { it.start >= 0 && it.start + it.text.length <= text.length }
        .filter { it.text == text.substring(it.start, it.start + it.text.length) }
        .forEach {
            // For example, take the text "hi @ann" (length 7) with a mention "@ann" at start 3:
            // 3+4=7 fits and substring(3, 7) equals "@ann", so it is styled. At start 4 the end of
            // 8 exceeds 7, so the mention is dropped by the first filter before substring could
            // throw.
            val backstageLinkStyle =
                SpanStyle(linkColor, fontWeight = FontWeight.Bold)
            builder.addStyle(
                backstageLinkStyle,
                it.start,
                it.start + it.text.length
            )
            // The annotation value is the mention text itself, which onTagClick receives together
            // with the span start.
            builder.addStringAnnotation(
                "backstage_link",
                it.text,
                it.start,
                it.start + it.text.length
            )
        }

    return builder.toAnnotatedString()
}
