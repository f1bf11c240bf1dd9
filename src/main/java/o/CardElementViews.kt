/*
 * Draws one card element in Compose by choosing a branch on the element's subtype; each branch
 * reads its own config and turns its margins into padding through the private margins extension. A
 * carousel calls CardBlockContent for each nested card and passes onAction down, so a tap inside a
 * nested card reaches the same handler as a tap on this card's own side title.
 */
package o

import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.prirero.android.cardblock.elements.text.TextElementStyleType
import app.CardBlockContent
import app.FeedImage
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.AppScriptInfo
import common.Margins

/**
 * A card's element as its config draws it: a text, a divider, an image with its title, a media text (image, title,
 * subtitle, side title), a carousel of cards; an actions element, a tag or a video element draws nothing. (A card that
 * its creator draws draws its other elements by their views.)
 */
@Composable
fun CardElementContent(element: CardElement, onAction: (AppScriptInfo) -> Unit = {}) {
    when (element) {
        is TextElement -> {
            val config = element.textConfig
            // The style string becomes an enum once. Bold is used for BOLD and BOLD_ITALIC, and
            // italic for ITALIC and BOLD_ITALIC, so any other style gives normal upright text.
            val style = TextElementStyleType.fromString(config.style)
            // The alignment is lowercased before the match, so "Center" gives Center and "END" or
            // "Right" give End. A null alignment or an unknown word gives Start. Text past
            // maxNumOfLines is cut with an ellipsis.
            Text(
                element.text,
                Modifier.fillMaxWidth().margins(config.margin()),
                color = Color(ThemeHelper.getInstance().parseColor(config.color, android.graphics.Color.GRAY)),
                fontSize = config.size.sp,
                fontWeight = if (style == TextElementStyleType.BOLD || style == TextElementStyleType.BOLD_ITALIC) FontWeight.Bold else FontWeight.Normal,
                fontStyle = if (style == TextElementStyleType.ITALIC || style == TextElementStyleType.BOLD_ITALIC) FontStyle.Italic else FontStyle.Normal,
                textAlign = when (config.alignment?.lowercase()) {
                    "center" -> TextAlign.Center
                    "right", "end" -> TextAlign.End
                    else -> TextAlign.Start
                },
                maxLines = config.maxNumOfLines,
                overflow = TextOverflow.Ellipsis
            )
        }
        is DividerElement -> {
            val config = element.config
            // A missing margin becomes a default Margins(). The thickness is raised to at least 1,
            // so a configured 0 or a negative value still draws a 1.dp line.
            Divider(
                Modifier.margins(config.margin ?: Margins()),
                color = Color(ThemeHelper.getInstance().parseColor(config.color, android.graphics.Color.LTGRAY)),
                thickness = config.thickness.coerceAtLeast(1).dp
            )
        }
        is ImageElement -> Column(Modifier.fillMaxWidth().margins(element.config.margin)) {
            // The image fills the column's width. The title and subtitle below it are drawn only
            // when their strings are non-empty.
            FeedImage(element.url, Modifier.fillMaxWidth())
            if (element.config.title.isNotEmpty()) Text(element.config.title, fontWeight = FontWeight.Bold)
            if (element.config.subtitle.isNotEmpty()) Text(element.config.subtitle, color = Color.Gray)
        }
        is MediaTextElement -> Row(Modifier.fillMaxWidth().margins(element.spec.dimensions), verticalAlignment = Alignment.CenterVertically) {
            val spec = element.spec
            // An imageWidth of 0 or less falls back to 48. size sets both sides, so the image is
            // always square, for example 48.dp by 48.dp.
            FeedImage(spec.imageUrl, Modifier.size((spec.imageWidth.takeIf { it > 0 } ?: 48).dp))
            // weight(1f) gives the text column whatever width is left after the image and the side
            // title, so long titles take less room instead of pushing the side title out.
            Column(Modifier.weight(1f).padding(horizontal = 8.dp)) {
                spec.title?.let { Text(it, fontSize = spec.titleSize.sp, fontWeight = FontWeight.Bold, maxLines = spec.titleMaxNumOfLines) }
                spec.subtitle?.let { Text(it, fontSize = spec.subtitleSize.sp, color = Color.Gray, maxLines = spec.subTitleMaxNumOfLines) }
            }
            // The side title is clickable only when sideTitleAction is non-null. Without an action
            // it still shows but ignores taps; with one, a tap hands that action to onAction.
            spec.sideTitle?.let { Text(it, Modifier.clickable(spec.sideTitleAction != null) { spec.sideTitleAction?.let(onAction) }, fontSize = spec.sideTitleSize.sp) }
        }
        is CarouselElement -> Row(Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).margins(element.config.margin)) {
            // Each nested card is 240.dp wide with 4.dp of padding, so a carousel wider than the
            // screen scrolls instead of squeezing its cards.
            element.items.forEach { CardBlockContent(it, Modifier.width(240.dp).padding(4.dp), onAction) }
        }
    }
}

/**
 * Each side of Margins becomes padding of the same number of dp. Because it follows fillMaxWidth
 * in the chains above, the padding sits inside the full width.
 */
private fun Modifier.margins(margin: Margins) = padding(start = margin.start.dp, top = margin.top.dp, end = margin.end.dp, bottom = margin.bottom.dp)
