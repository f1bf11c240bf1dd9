/*
 * Renders one Q&A question as a padded card with an optional header badge, an avatar beside the
 * asker's name and approval time, and the question text. The card colour is the caller's
 * `backgroundColor` if given; otherwise it comes from the theme's `backgroundColors`, picked by
 * whether the question has a `pid`. The avatar source has three branches: the image at `title`
 * when there is no `pid`, a bitmap from `QuestionAvatars` when `hasPhoto`, or the no-photo image.
 * `QuestionActions` is placed in the header or in the body row, so each combination of
 * `showHeader` and `isCompact` renders it exactly once.
 */
package o

import android.content.res.Resources
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.graphics.drawable.toBitmap
import coil.size.Scale
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.ui.livestream.model.Question
import java.util.Date

@Composable
fun QuestionOverlay(
    question: Question,
    isBookmarked: Boolean,
    showHeader: Boolean = false,
    title: String,
    modifier: Modifier = Modifier,
    backgroundColor: Color? = null,
    hasPhoto: Boolean,
    isPending: Boolean,
    onSelect: (String) -> Unit,
    onOpen: ((String) -> Unit)?,
    isCompact: Boolean = false
) {
    // `translations` supplies the localized labels and `document` supplies the colour lists; both
    // come from composition locals, so they must be provided higher in the tree.
    val translations = LocalLayoutBuilder.current
    val document = LocalPathNodes.current
    // The formatter uses the default locale's date-time style and is built again on every
    // recomposition.
    val formatter = java.text.DateFormat.getDateTimeInstance()
    // `safeApprovedTime` is used as seconds. Multiplying by the `Long` 1000L keeps the product in
    // Long range, so 1_700_000_000 seconds becomes 1_700_000_000_000 ms without overflowing an
    // Int.
    val date = Date(question.safeApprovedTime * 1000L)
    // Precedence is the explicit colour first, then `backgroundColors[1]` for questions without a
    // `pid`, then `backgroundColors[0]` for all others.
    val containerColor = backgroundColor
        ?: if (question.pid == null) document.backgroundColors[1] else document.backgroundColors[0]
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(containerColor)
            .padding(16.dp)
    ) {
        Column(modifier = Modifier.fillMaxWidth()) {
            //region header
            if (showHeader) {
                // The header row appears only when `showHeader` is true.
                Row {
                    val themeHelper = ThemeHelper.getInstance()
                    // The badge background is read from the theme's
                    // `navigation_bar.background_color` string through `parseColor`, with -1 as
                    // its second argument. The text colour is the theme's `textColor`.
                    Text(
                        text = translations.translate("qna.answering_now")
                            .uppercase(),
                        modifier = Modifier
                            .padding(bottom = 8.dp)
                            .background(
                                Color(
                                    themeHelper.parseColor(
                                        themeHelper.theme.default.path("navigation_bar").path("background_color").asText(),
                                        -1
                                    )
                                ),
                                RoundedCornerShape(4.dp)
                            )
                            .padding(4.dp),
                        color = Color(ThemeHelper.getInstance().textColor),
                        fontSize = 10.sp
                    )
                    // The weighted spacer takes all free width, which pushes the actions to the
                    // row's end.
                    Spacer(modifier = Modifier.weight(1f))

                    // In compact mode the actions move from the header down into the body row (see
                    // the matching check below).
                    if (!isCompact) {
                        QuestionActions(isPending, question, isBookmarked, onOpen)
                    }
                }
            }
            //endregion

            //region body
            Row {
                // Every avatar branch uses the same 32 dp centred modifier; only the anonymous
                // branch adds a circular clip.
                val avatarSize = 32.dp
                val photoModifier = Modifier
                    .size(avatarSize)
                    .align(Alignment.CenterVertically)
                // Anonymous questions show the image at [title]; others a generated avatar or the no-photo placeholder.
                if (question.pid == null) {
                    val context = LocalContext.current
                    // The painter is built from a request whose data is `title` and whose scale is
                    // FILL. It is tied to the current composer.
                    val painter = onContextMenuClosed.effectTypeIsVoIP(
                        nativeRtcTimeNanos.BuiltInFictitiousFunctionClassFactory(context).apply {
                            BuiltInFictitiousFunctionClassFactory_3 = title
                            updateHead = Scale.FILL
                        }.native_onBookmarkMouseUpEvent(),
                        currentComposer
                    )
                    Image(
                        painter = painter,
                        contentDescription = "",
                        modifier = photoModifier.clip(CircleShape)
                    )
                } else if (hasPhoto) {
                    // This is built once per question and kept across recompositions. The side is 32 dp in
                    // pixels using the system display density, so density 2.0 gives a 64×64
                    // bitmap.
                    val imageBitmap = remember(question) {
                        // The bitmap is rasterized inside `remember(question)`, so a new question
                        // object triggers a fresh conversion.
                        val drawable = QuestionAvatars.drawableFor(question)
                        drawable.toBitmap(
                            (32.0.toFloat() * Resources.getSystem().displayMetrics.density).toInt(),
                            (32.0.toFloat() * Resources.getSystem().displayMetrics.density).toInt()
                        ).asImageBitmap()
                    }
                    Image(
                        bitmap = imageBitmap,
                        contentDescription = "",
                        modifier = photoModifier
                    )
                } else {
                    // Questions that have a `pid` but no photo fall back to this fixed attachment
                    // path.
                    val noPhotoUrl = attachmentUrl("icon.nophoto/file.png")
                    val context = LocalContext.current
                    // This request adds two settings that the anonymous request lacks, besides the
                    // URL and FILL scale.
                    val painter = onContextMenuClosed.effectTypeIsVoIP(
                        nativeRtcTimeNanos.BuiltInFictitiousFunctionClassFactory(context).apply {
                            BuiltInFictitiousFunctionClassFactory_3 = noPhotoUrl
                            accessget_navViewp = PagerKtComposableForTab21.native_onBookmarkMouseUpEvent(
                                listOf<isPreviewEnabled>(toComponents_impl())
                            )
                            updateHead = Scale.FILL
                            effectTypeIsVoIP(WebRtcAudioUtils.BuiltInFictitiousFunctionClassFactory_3)
                        }.native_onBookmarkMouseUpEvent(),
                        currentComposer
                    )
                    Image(
                        painter = painter,
                        contentDescription = "",
                        modifier = photoModifier
                    )
                }

                // A weight of 1 gives the name and date column all width left after the avatar and
                // actions. The 40 dp end padding keeps the text clear of the actions.
                Column(
                    modifier = Modifier
                        .weight(1.0f)
                        .padding(
                            start = 8.dp,
                            end = 40.dp
                        )
                ) {
                    // The callback is remembered per question and `onSelect` pair. It only calls
                    // `onSelect` when `pid` is non-null, so tapping an anonymous name does
                    // nothing.
                    val openCallback: () -> Unit = remember(question, onSelect) {
                        { question.pid?.let(onSelect) }
                    }
                    // A null `participant` shows the translated anonymous label. Long names are
                    // cut to one ellipsized line.
                    Text(
                        text = question.participant ?: translations.translate("qna.input.anonymous"),
                        modifier = Modifier.clickable(onClick = openCallback),
                        color = document.textColors[0],
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                    // The approval time is shown smaller and in the secondary text colour.
                    Text(
                        text = formatter.format(date),
                        color = document.textColors[1],
                        fontSize = 12.sp,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                }

                // The actions go here when there is no header or the card is compact. This is the
                // exact complement of the header condition.
                if (!showHeader || isCompact) {
                    QuestionActions(isPending, question, isBookmarked, onOpen)
                }
            }

            // The question text spans the full width below the body row and has no line limit.
            Text(
                text = question.question,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp),
                color = document.textColors[0]
            )
            //endregion
        }
    }
}
