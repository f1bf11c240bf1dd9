/*
 * Click handler that updates the shared selected list in place for one poll answer.
 */
package poll

import com.prirero.android.ui.livestream.model.PollAnswer
import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class PollToggleLambda(
    private val multiSelect: Boolean, private val unlimited: Boolean,
    private val selected: MutableList<String>, private val data: PollData, private val answer: PollAnswer
) : Lambda<Unit>(0), Function0<Unit> {

    override fun invoke() {
        // Multi-select toggles the answer within the answer limit; single-select replaces the selection
        if (multiSelect) {
            // remove returns false when the id was absent; with a limit of 2 and two already
            // chosen, a third is ignored unless unlimited is set.
            if (!selected.remove(answer.id)) {
                if (unlimited || selected.size < data.answerLimit) {
                    selected.add(answer.id)
                }
            }
        } else {
            // Single-select keeps exactly this one id.
            selected.clear()
            selected.add(answer.id)
        }
    }
}
