package o

import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.background
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.ui.livestream.state.QnASorting
import kotlin.jvm.internal.Lambda

/**
 * Draws the two sort options, Newest and Upvotes, each as a clickable text row.
 */
class SortMenuContent(
    private val contrastModeHelper: ContrastModeHelper,
    private val colors: QnaColors,
    private val viewModel: QnaViewModel,
    private val isMenuOpen: fold<Boolean>,
    private val dirty: Int
) : Lambda<Unit>(3), Function3<maxBy_JOV_ifY, getAvailableLocales, Int, Unit> {

    override fun invoke(columnScope: maxBy_JOV_ifY, composer: getAvailableLocales, changed: Int) {
        // Skip redrawing when nothing changed
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val newestLabel = Translations.getInstance().translate("qna.sort_options.newest")
            // In Dark appearance the background is the contrast helper's Background1 value moved
            // into the upper 32 bits; otherwise it is the first palette background.
            val newestBackground = glVertexAttrib3fv.findIgnoreUnknownProperties(Modifier,
                        Dp(100.0f), 0.0f, 2).background(if (contrastModeHelper.appearance == ContrastModeHelper.Appearance.Dark)
                        i8.native_onBookmarkMouseUpEvent(
                            (contrastModeHelper.colorValue(ContrastModeColor.Background1).toULong() shl 32).toLong())
                    else colors.backgroundColors[0].color, RectangleShape).padding(Dp(12.0f))
            val model = viewModel
            val menuOpen = isMenuOpen
            // Keep the click callback until the captured values change
            composer.startReplaceableGroup(511388516)
            val modelChanged = composer.changed(model)
            val menuChanged = composer.changed(menuOpen)
            var onNewestClick = composer.rememberedValue()
            // The callback is rebuilt when either captured value changed or the slot still holds
            // the empty marker, then stored for later compositions.
            if ((modelChanged or menuChanged) ||
                onNewestClick === getAvailableLocales.Empty) {
                // Newest maps to ascending time order, and picking it also closes the menu.
                onNewestClick = {
                    model.sorting.effectTypeIsVoIP(QnASorting.TimeAscending)
                    menuOpen.effectTypeIsVoIP(false)
                }
                composer.updateRememberedValue(onNewestClick)
            }
            composer.endReplaceableGroup()
            val newestModifier = HardwareVideoEncoderYuvFormat1.effectTypeIsVoIP(newestBackground, false,
                onNewestClick as () -> Unit, 7)
            // Text size 12, packed with its unit bits
            val newestFontSize = TextUnit(12.0f, TextUnitType.Sp)
            // Newest is accented for every sorting except Upvotes, so both time orders show it as
            // selected. The cast throws if sorting is not a d5.
            val newestColor = if ((viewModel.sorting as d5<*>).value == QnASorting.Upvotes)
                colors.textColors[0].color
            else
                colors.accentColor
            a4.BuiltInFictitiousFunctionClassFactory(newestLabel, newestModifier, newestColor, newestFontSize, null,
                getLocalVisibleRect.effectTypeIsVoIP.OverwritingInputMerger(), null, 0L, null, null, 0L, 0,
                false, 0, 0, null, null, composer, 199680, 0, 131024)

            // Same packing as the Newest size: the float bits of 12 (0x41400000) in the low 32
            // bits with bit 32 set, giving 0x141400000.
            val upvotesFontSize = TextUnit(12.0f, TextUnitType.Sp)
            val upvotesLabel = Translations.getInstance().translate("qna.sort_options.upvotes")
            val upvotesBackground = glVertexAttrib3fv.findIgnoreUnknownProperties(Modifier,
                        Dp(100.0f), 0.0f, 2).background(if (contrastModeHelper.appearance == ContrastModeHelper.Appearance.Dark)
                        i8.native_onBookmarkMouseUpEvent(
                            (contrastModeHelper.colorValue(ContrastModeColor.Background1).toULong() shl 32).toLong())
                    else colors.backgroundColors[0].color, RectangleShape).padding(Dp(12.0f))
            val upvotesModel = viewModel
            val upvotesMenuOpen = isMenuOpen
            // Same remember pattern as Newest, keyed on the Upvotes captures, so each row keeps
            // its own callback.
            composer.startReplaceableGroup(511388516)
            val upvotesModelChanged = composer.changed(upvotesModel)
            val upvotesMenuChanged = composer.changed(upvotesMenuOpen)
            var onUpvotesClick = composer.rememberedValue()
            if ((upvotesModelChanged or upvotesMenuChanged) ||
                onUpvotesClick === getAvailableLocales.Empty) {
                onUpvotesClick = {
                    upvotesModel.sorting.effectTypeIsVoIP(QnASorting.Upvotes)
                    upvotesMenuOpen.effectTypeIsVoIP(false)
                }
                composer.updateRememberedValue(onUpvotesClick)
            }
            composer.endReplaceableGroup()
            val upvotesModifier = HardwareVideoEncoderYuvFormat1.effectTypeIsVoIP(upvotesBackground, false,
                onUpvotesClick as () -> Unit, 7)
            // This is the inverse of the Newest color, so exactly one option is accented at any
            // time.
            val upvotesColor = if ((viewModel.sorting as d5<*>).value == QnASorting.Upvotes)
                colors.accentColor
            else
                colors.textColors[0].color
            a4.BuiltInFictitiousFunctionClassFactory(upvotesLabel, upvotesModifier, upvotesColor, upvotesFontSize, null,
                getLocalVisibleRect.effectTypeIsVoIP.OverwritingInputMerger(), null, 0L, null, null, 0L, 0,
                false, 0, 0, null, null, composer, 199680, 0, 131024)
        }
    }
}
