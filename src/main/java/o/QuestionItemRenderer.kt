/*
 * Renders one question row of a lazy list, followed by a divider. It looks up the question at the
 * index and marks it liked when its id is in the liked list. It passes the question, along with
 * the captured user, moderator, Q&A and callback values, to CapturerObserver.QuestionItem. Change
 * flags from the caller and the composer decide whether the row is emitted again or skipped.
 */
package o

import androidx.compose.ui.unit.Dp
import com.prirero.android.ui.livestream.model.Question

public class QuestionItemRenderer(
  private val `$questionsToDisplay`: List<Question>,
  private val `$likedQuestionIds`: List<String>,
  private val `$userId`: String,
  private val `$isModerator`: Boolean,
  private val `$disableQA`: Boolean,
  private val `$onQuestionAction`: (Int) -> Unit,
  private val `$onToggle`: (Boolean) -> Unit,
  private val `$dirtyFlags`: Int,
  private val `$changedFlags`: Int,
  private val `$this_renderQuestions`: ActivateScanFragment
) : Function4<ItemScope, Int, UiComposer, Int, Unit> {
  override fun invoke(
    `$this$items`: ItemScope,
    index: Int,
    composer: UiComposer,
    `$changed`: Int,
  ) {
    var `$dirty` = `$changed`
    // If bits 1–3 of $changed are zero, the composer is asked about the item scope: 4 means it
    // changed, 2 means it did not.
    if (`$changed` and 14 == 0) {
      `$dirty` = `$dirty` or if (composer.changed(`$this$items`)) 4 else 2
    }

    // Likewise for the index: 32 means it changed, 16 means it did not.
    if (`$changed` and 112 == 0) {
      `$dirty` = `$dirty` or if (composer.changed(index)) 32 else 16
    }

    // The row is skipped only when the masked flags equal 146 and the composer is skipping.
    if (`$dirty` and 731 != 146 || !composer.skipping) {
      val question: Question = `$questionsToDisplay`.get(index)
      // This is a linear scan of the liked-id list for each row.
      val isQuestionLiked: Boolean = `$likedQuestionIds`.contains(question.getId())
      val modifier: UiModifier = ItemScope.animateItemPlacement(`$this$items`, UiModifier.Companion)
      // Forwards the captured change flags into the item's own flag layout
      CapturerObserver.QuestionItem(question, isQuestionLiked, false, `$userId`, modifier, null,
          `$isModerator`, `$disableQA`, `$onQuestionAction`, `$onToggle`, false, composer,
          ((`$changedFlags` shl 21) and 0x1c00000) or ((`$dirtyFlags` shr 6) and 0x1c00) or
          ((`$dirtyFlags` shr 9) and 0x380000) or (0xe000000 and (`$dirtyFlags` shl 6)) or
          ((`$dirtyFlags` shl 6) and 0x70000000), 0, 1060)
      // Draws a 0.5 dp divider in the second entry of colors.
      LineDivider.render(null, `$this_renderQuestions`.colors.get(1).value, Dp(0.5F), 0.0F,
          composer, 384, 9)
      return
    } else {
      // Skipping jumps to the end of the group and keeps the output from the previous composition.
      composer.skipToGroupEnd()
      return
    }
  }
}
