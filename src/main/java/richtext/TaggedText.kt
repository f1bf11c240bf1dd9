package richtext

import androidx.compose.ui.Modifier
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import o.ConversationViewModelsendMessage1invokeSuspendinlinedexecuteAppScriptFlowdefault3
import o.WrappedNativeVideoEncoder
import o.a4
import o.accessgetArgumentsDepth
import o.d0
import o.en
import o.fold
import o.getLocalVisibleRect
import o.i8
import o.native_enableRemoveHeadersFooters
import o.nullInputStream
import o.otc_video_capturer_callbacks_stop_get
import o.readLine
import o.sb
import o.t7
import o.t9
import o.tryReceive_PtdJZtk
import o.uc
import o.v7
import o.wp

/**
 * Renders text with parsed tags and matching mentions styled as links, and routes taps on them to
 * the link or mention callbacks.
 */
@Composable
fun TaggedText(
    text: String,
    modifier: en = Modifier,
    fontSize: Long = i8.findIgnoreUnknownProperties.BuiltInFictitiousFunctionClassFactory(),
    fontWeight: Long = i8.findIgnoreUnknownProperties.onScreenBlur(),
    letterSpacing: Long = readLine.effectTypeIsVoIP.findIgnoreUnknownProperties(),
    fontStyle: uc? = null,
    weight: getLocalVisibleRect? = null,
    family: v7? = null,
    lineHeight: Long = readLine.effectTypeIsVoIP.findIgnoreUnknownProperties(),
    decoration: WrappedNativeVideoEncoder? = null,
    align: wp? = null,
    baselineShift: Long = readLine.effectTypeIsVoIP.findIgnoreUnknownProperties(),
    overflow: Int = native_enableRemoveHeadersFooters.effectTypeIsVoIP.native_onBookmarkMouseUpEvent(),
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    onMeasure: (t9) -> Unit = {},
    style: sb = a4.BuiltInFictitiousFunctionClassFactory().current,
    members: List<Mention> = emptyList(),
    onTagClick: ((String, Int) -> Unit)? = null,
    onLinkClick: ((String) -> Unit)? = null,
) {
    val uriHandler = nullInputStream.scheduleImpl().current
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
            val annotations = annotatedText.ProtoBufTypeBuilder?.filter {
                // The tapped offset is passed as both ends, so an annotation matches when its span
                // covers that single position.
                it.effectTypeIsVoIP is String &&
                        ConversationViewModelsendMessage1invokeSuspendinlinedexecuteAppScriptFlowdefault3.native_onBookmarkMouseUpEvent(
                            offset,
                            offset,
                            it.findIgnoreUnknownProperties,
                            it.BuiltInFictitiousFunctionClassFactory
                        )
            } ?: emptyList()

            annotations.firstOrNull()?.let { firstAnnotation ->
                val clickedTag = firstAnnotation.effectTypeIsVoIP as String

                // Only the first covering annotation is handled, so where a tag and a mention
                // overlap, one tap never fires both.
                when (firstAnnotation.ProtoBufTypeBuilder) {
                    // a tag is opened as a link, then its visible text is reported
                    "tag" -> {
                        uriHandler.native_onBookmarkMouseUpEvent(clickedTag)
                        // The reported text is the span covered by the tag, which can differ from
                        // the tag value opened just above.
                        val linkUrl = annotatedText
                            .subSequence(
                                firstAnnotation.findIgnoreUnknownProperties,
                                firstAnnotation.BuiltInFictitiousFunctionClassFactory
                            ).toString()
                        onLinkClick?.invoke(linkUrl)
                    }

                    "backstage_link" ->
                        onTagClick?.invoke(clickedTag, firstAnnotation.findIgnoreUnknownProperties)
                }
            }
        },
    )
}

@Composable
fun ClickableStyledText(
    text: otc_video_capturer_callbacks_stop_get,
    modifier: en = Modifier,
    color: Long = i8.findIgnoreUnknownProperties.onScreenBlur(),
    fontSize: Long = readLine.effectTypeIsVoIP.findIgnoreUnknownProperties(),
    fontStyle: uc? = null,
    fontWeight: getLocalVisibleRect? = null,
    fontFamily: v7? = null,
    letterSpacing: Long = readLine.effectTypeIsVoIP.findIgnoreUnknownProperties(),
    textDecoration: WrappedNativeVideoEncoder? = null,
    textAlign: wp? = null,
    lineHeight: Long = readLine.effectTypeIsVoIP.findIgnoreUnknownProperties(),
    overflow: Int = native_enableRemoveHeadersFooters.effectTypeIsVoIP.native_onBookmarkMouseUpEvent(),
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    onTextLayout: (t9) -> Unit = {},
    style: sb = a4.BuiltInFictitiousFunctionClassFactory().current,
    onClick: (Int) -> Unit,
) {
    // last layout of the text, used to map a tap position to a character offset
    val layoutResult: fold<t9?> = remember { d0.ProtoBufTypeBuilder(null) }

    val pressIndicator = tryReceive_PtdJZtk.effectTypeIsVoIP(Modifier, onClick) {
        // Taps that arrive before the first layout are dropped, because there is no layout yet to
        // turn a position into an offset.
        accessgetArgumentsDepth.native_onBookmarkMouseUpEvent(this) { position ->
            layoutResult.BuiltInFictitiousFunctionClassFactory()?.let { result ->
                onClick(
                    result.native_onBookmarkMouseUpEvent.BuiltInFictitiousFunctionClassFactory(
                        position.BuiltInFictitiousFunctionClassFactory
                    )
                )
            }
        }
    }

    // The layout is stored before the caller's callback runs, so tap mapping works even if the
    // callback ignores it.
    a4.effectTypeIsVoIP(
        text,
        modifier.native_onBookmarkMouseUpEvent(pressIndicator),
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
            layoutResult.effectTypeIsVoIP(it)
            onTextLayout(it)
        },
        style = style,
    )
}

/**
 * Builds styled text whose annotation keys must match the click handler's "tag" and
 * "backstage_link" cases; any other key is ignored on tap.
 */
private fun tagText(
    text: String,
    members: List<Mention>,
    linkColor: Long,
): otc_video_capturer_callbacks_stop_get {
    val links = TagParser.findTags(text)

    val builder = otc_video_capturer_callbacks_stop_get.BuiltInFictitiousFunctionClassFactory()
    // The whole text is appended once, so every tag and mention range indexes the same string as
    // the input.
    builder.BuiltInFictitiousFunctionClassFactory.append(text)
    links.forEach { link ->
        val linkStyle = t7(linkColor, fontWeight = getLocalVisibleRect.effectTypeIsVoIP.findIgnoreUnknownProperties())
        builder.native_onBookmarkMouseUpEvent.add(
            otc_video_capturer_callbacks_stop_get.BuiltInFictitiousFunctionClassFactory.native_onBookmarkMouseUpEvent(
                linkStyle,
                link.start,
                link.end
            )
        )
        // The annotation carries the tag value, which is later opened through the URI handler.
        builder.effectTypeIsVoIP("tag", link.tag, link.start, link.end)
    }

    // only add mentions that actually match the text
    members.filter { it.start >= 0 && it.start + it.text.length <= text.length }
        .filter { it.text == text.substring(it.start, it.start + it.text.length) }
        .forEach {
            // A mention spans from its start for its text length, e.g. start 4 with "@ana" covers
            // offsets 4 to 8, end exclusive.
            val backstageLinkStyle =
                t7(linkColor, fontWeight = getLocalVisibleRect.effectTypeIsVoIP.findIgnoreUnknownProperties())
            builder.native_onBookmarkMouseUpEvent.add(
                otc_video_capturer_callbacks_stop_get.BuiltInFictitiousFunctionClassFactory.native_onBookmarkMouseUpEvent(
                    backstageLinkStyle,
                    it.start,
                    it.start + it.text.length
                )
            )
            // The mention text is stored as the value, so a tap reports that text along with the
            // span's start offset.
            builder.effectTypeIsVoIP(
                "backstage_link",
                it.text,
                it.start,
                it.start + it.text.length
            )
        }

    return builder.ProtoBufTypeBuilder()
}
