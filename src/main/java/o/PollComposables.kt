/*
 * Renders one poll: an edit button and a countdown that depend on whether answers were submitted,
 * the bold description, a submit button for multi-answer polls, and one row per answer. Display
 * data is read from PollUiState, and user actions go to viewState through editAnswers and
 * submitAnswers. The caller owns userSelectedPollAnswer, the list of answer ids picked but not yet
 * submitted, and each answer's click lambda edits it in place.
 */
package o

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Edit
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import kotlin.time.DurationUnit
import kotlin.time.toDuration

// Composables for the poll section: the question text, the answer list and
// the controls that depend on whether answers were already submitted.
object PollComposables {
    // Formats a millisecond count as hh:mm:ss.
    private fun formatDuration(
        millis: Long
    ): String {
        // toComponents gives whole hours, then minutes and seconds, and drops the nanoseconds, so
        // 3,725,000 ms becomes 01:02:05; hours are not wrapped at 24, and String.format uses the
        // default locale.
        return millis.toDuration(DurationUnit.MILLISECONDS).toComponents { hours, minutes, seconds, _ ->
            String.format(
                "%02d:%02d:%02d",
                hours,
                minutes,
                seconds
            )
        }
    }

    @Composable
    fun PollContent(
        poll: PollUiState,
        viewState: PollViewState,
        theme: PollTheme,
        userSelectedPollAnswer: MutableList<String>
    ) {

        // The edit button stays above the scrolling area, and the inner column gets the remaining
        // height.
        Column(modifier = Modifier.fillMaxSize()) {

            // Shown once the respondent's answers were submitted while the poll is open.
            AnimatedVisibility(
                visible = poll.submittedAnswerIds.isNotEmpty() && !poll.isClosed
            ) {
                IconButton(onClick = { viewState.editAnswers(poll) }) {
                    Icon(imageVector = Icons.Filled.Edit, contentDescription = null)
                }
            }

            // weight(1f) takes the height left after the edit button, and verticalScroll lets a
            // long answer list scroll inside it.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .verticalScroll(rememberScrollState())
            ) {

                // Shown while the respondent has not answered and the poll is open.
                AnimatedVisibility(
                    visible = poll.submittedAnswerIds.isEmpty() && !poll.isClosed
                ) {
                    // The time is formatted during composition, so it changes only when a
                    // recomposition brings a new remainingMillis.
                    Text(text = formatDuration(poll.remainingMillis))
                }

                // A maxAnswers of 1 or less makes the poll single-choice.
                val multipleAnswers = poll.maxAnswers > 1

                Spacer(modifier = Modifier.height(16.dp))

                // Copying to a local value lets the null check smart-cast it for Text.
                val description = poll.description
                if (description != null) {
                    // theme.colors must hold at least one entry, or the index here and on the
                    // submit button throws.
                    Text(
                        text = description,
                        modifier = Modifier.fillMaxWidth(),
                        color = theme.colors[0].color,
                        fontWeight = FontWeight.Bold
                    )
                }

                Spacer(modifier = Modifier.height(16.dp))

                // Multiple answers are sent together with an explicit submit button.
                AnimatedVisibility(
                    visible = multipleAnswers && poll.submittedAnswerIds.isEmpty() && !poll.isClosed
                ) {
                    Button(
                        onClick = { viewState.submitAnswers(poll) },
                        colors = ButtonDefaults.buttonColors(backgroundColor = theme.colors[0].color)
                    ) {
                        Icon(imageVector = Icons.Filled.Check, contentDescription = null)
                    }
                }

                // A missing percentage map or id shows as 0f, and rows are selectable only while
                // the poll is open and nothing is submitted.
                poll.answers.forEach { answer ->
                    val isAlreadySelected = userSelectedPollAnswer.contains(answer.id)
                    PollAnswerItem(
                        answer,
                        poll.answerPercentages?.get(answer.id) ?: 0f,
                        poll.submittedAnswerIds.contains(answer.id),
                        poll.isClosed,
                        isAlreadySelected,
                        !poll.isClosed && poll.submittedAnswerIds.isEmpty(),
                        {
                            // isAlreadySelected is the value from this composition: a click on a
                            // selected answer removes it; a single-choice click replaces A with B;
                            // a multi-choice click adds only below the cap, so with maxAnswers 3 a
                            // fourth pick is ignored.
                            if (isAlreadySelected) {
                                userSelectedPollAnswer.remove(answer.id)
                            } else if (!multipleAnswers) {
                                userSelectedPollAnswer.clear()
                                userSelectedPollAnswer.add(answer.id)
                            } else if (userSelectedPollAnswer.size < poll.maxAnswers) {
                                userSelectedPollAnswer.add(answer.id)
                            }
                        },
                        multipleAnswers,
                        poll.displayOptions
                    )
                    Spacer(modifier = Modifier.size(16.dp))
                }
            }
        }
    }
}
