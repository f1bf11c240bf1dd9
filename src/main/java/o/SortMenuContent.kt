/*
 * Renders two sort options, Newest and Upvotes, as clickable text rows with one shared background,
 * inside the caller's column. Choosing a row writes the view model's sorting state and sets
 * isMenuOpen to false, which closes the menu. The current sorting decides which row is drawn in
 * the accent color. When the composer reports unchanged input the body is skipped. Otherwise the
 * content is built inside a composable lambda and run at once with the same composer.
 */
package o

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.ui.livestream.state.QnASorting
import common.Translations
import kotlin.jvm.internal.Lambda
import shared.LiveStreamColors
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

class SortMenuContent(
    private val contrastModeHelper: ContrastModeHelper,
    private val colors: LiveStreamColors,
    private val viewModel: QnaViewModel,
    private val isMenuOpen: MutableState<Boolean>,
    private val dirty: Int
) : Lambda<Unit>(3), Function3<ColumnScope, Composer, Int, Unit> {

    override fun invoke(columnScope: ColumnScope, composer: Composer, changed: Int) {
        // Skip redrawing when nothing changed
        if ((changed and 0x51) == 16 && composer.skipping) {
            // The body is wrapped by composableLambdaInstance with key 0 and tracking on, then
            // invoked immediately with the given composer and changed 0.
            composer.skipToGroupEnd()
        } else composableLambdaInstance(0, true, @Composable {
            // Labels are looked up through Translations.getInstance() on every run of this body,
            // using the qna.sort_options keys.
            val newestLabel = Translations.getInstance().translate("qna.sort_options.newest")
            // In Dark appearance the background is the contrast helper's Background1 value;
            // otherwise it is the first palette background.
            val background = if (contrastModeHelper.appearance == ContrastModeHelper.Appearance.Dark)
                Color(contrastModeHelper.colorOrDefault(ContrastModeColor.Background1))
            else colors.backgroundColors[0]
            // Both rows use this same background, a 100dp minimum width and 12dp padding, so the
            // two rows look alike.
            val newestBackground = Modifier.widthIn(min = Dp(100.0f)).background(background, RectangleShape).padding(Dp(12.0f))
            // Local copies of the fields serve as the remember keys and as the values the callback
            // captures.
            val model = viewModel
            val menuOpen = isMenuOpen
            // Keep the click callback until the captured values change.
            // Newest maps to descending time order, and picking it also closes the menu.
            val onNewestClick = remember(model, menuOpen) { SortTimeDescendingAction(model, menuOpen) }
            val newestModifier = newestBackground.clickable(onClick = onNewestClick)
            val newestFontSize = TextUnit(12.0f, TextUnitType.Sp)
            // Newest is accented for every sorting except Upvotes, so both time orders show it as
            // selected.
            val newestColor = if (viewModel.sorting.value == QnASorting.Upvotes)
                colors.foregroundColors[0]
            else
                colors.accentColor
            Text(newestLabel, newestModifier, newestColor, newestFontSize, fontWeight = FontWeight.Medium)

            // The Upvotes row repeats the Newest row's layout, font size and weight, and differs
            // only in label, callback and color choice.
            val upvotesFontSize = TextUnit(12.0f, TextUnitType.Sp)
            val upvotesLabel = Translations.getInstance().translate("qna.sort_options.upvotes")
            val upvotesBackground = Modifier.widthIn(min = Dp(100.0f)).background(background, RectangleShape).padding(Dp(12.0f))
            val upvotesModel = viewModel
            val upvotesMenuOpen = isMenuOpen
            // Inline counterpart of the Newest action: it writes Upvotes into sorting, then closes
            // the menu, and it is remembered with the same two keys.
            val onUpvotesClick = remember(upvotesModel, upvotesMenuOpen) {
                {
                    upvotesModel.sorting.value = QnASorting.Upvotes
                    upvotesMenuOpen.value = false
                }
            }
            val upvotesModifier = upvotesBackground.clickable(onClick = onUpvotesClick)
            // Accent and first foreground color are swapped relative to the Newest row, so for any
            // sorting value exactly one row uses the accent color.
            val upvotesColor = if (viewModel.sorting.value == QnASorting.Upvotes)
                colors.accentColor
            else
                colors.foregroundColors[0]
            // Rows are emitted into the caller's column in call order, Newest above Upvotes.
            Text(upvotesLabel, upvotesModifier, upvotesColor, upvotesFontSize, fontWeight = FontWeight.Medium)
        }).invoke(composer, 0)
    }
}
