package o

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.optionRowContent
import com.prirero.android.ui.livestream.model.PollAnswer
import livestream.LocalLiveStreamColors

/**
 * A poll as the poll tab shows it: its question, answers and the answers sent, the results by answer id, how many
 * answers may be given, the voting time left, and whether it takes answers no more.
 */
data class PollUiState(
    val id: String?,
    val description: String?,
    val answers: List<PollAnswer>,
    val submittedAnswerIds: List<String>,
    val answerPercentages: Map<String, Float>?,
    val maxAnswers: Int,
    val remainingMillis: Long,
    val isClosed: Boolean,
    val displayOptions: PollDisplayOptions,
)

/** What an answer row shows beside its text: its share of the votes where the results are shown. */
data class PollDisplayOptions(val showResults: Boolean)

/**
 * The poll tab's actions: the selected answers are sent (none once the poll is closed), or the answers sent are
 * opened again to be changed.
 */
class PollViewState(
    private val selectedAnswers: MutableList<String>,
    private val isEditing: MutableState<Boolean>,
    private val onSubmit: () -> Unit,
) {
    fun submitAnswers(poll: PollUiState) {
        if (poll.isClosed) return
        isEditing.value = false
        onSubmit()
    }

    fun editAnswers(poll: PollUiState) {
        selectedAnswers.clear()
        // A poll of one answer sends a lone pick at once, so it starts again with none picked.
        if (poll.maxAnswers > 1) selectedAnswers.addAll(poll.submittedAnswerIds)
        isEditing.value = true
    }
}

/** The poll tab's colours: the first for the question and the submit button. */
class PollTheme(val colors: List<PollColor>)

class PollColor(val color: Color)

/**
 * An answer row: a checkbox where several answers may be given, else a radio button, checked where the answer is
 * selected or sent; its text; and its share of the votes where the results are shown. A tap goes to [onClick] while
 * the poll takes answers.
 */
@Composable
fun PollAnswerItem(
    answer: PollAnswer,
    percentage: Float,
    isSubmitted: Boolean,
    isClosed: Boolean,
    isSelected: Boolean,
    enabled: Boolean,
    onClick: () -> Unit,
    multipleAnswers: Boolean,
    displayOptions: PollDisplayOptions,
) {
    Row(Modifier.fillMaxWidth().clickable(enabled && !isClosed, onClick = onClick), verticalAlignment = Alignment.CenterVertically) {
        optionRowContent(multipleAnswers, isSelected || isSubmitted, LocalLiveStreamColors.current)()
        Text(answer.text.orEmpty(), Modifier.weight(1f))
        if (displayOptions.showResults) Text("${percentage.toInt()}%")
    }
}
