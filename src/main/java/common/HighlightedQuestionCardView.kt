/*
 * Shows a highlighted question as a card that animates between two states. When expanded it shows
 * the avatar, name and question text; when collapsed it shows only an "answering now" label.
 * setQuestion fills in the fields and forces the expanded state, and a click on the card or the
 * expand button toggles it. The expand button's selected flag holds the state and is true while
 * the card is collapsed.
 */
package common

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.transition.AutoTransition
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet

import com.prirero.android.R
import com.prirero.android.databinding.ViewHighlightedQuestionCardBinding

import com.prirero.android.ui.livestream.model.Question
import core.LetterAvatars
import util.setVisibleOrGone

class HighlightedQuestionCardView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The layout is inflated without a parent so the init block can attach it with its own layout
     * params, full width and centered horizontally.
     */
    private val binding = ViewHighlightedQuestionCardBinding.bind(
            LayoutInflater.from(context).inflate(R.layout.view_highlighted_question_card, null, false)
    )

    init {
        binding.answeringNowText.text = Translator.getInstance().translate("qna.answering_now")
        addView(binding.root, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.CENTER_HORIZONTAL
        })

        binding.root.setOnClickListener {
            updateLayout(null)
        }
        binding.expand.setOnClickListener {
            updateLayout(null)
        }
    }

    fun setQuestion(question: Question) {
        binding.participantImage.background = LetterAvatars.avatarFor(question)
        binding.participantName.text = question.participant
                ?: Translator.getInstance().translate("qna.input.anonymous")
        binding.questionText.text = question.question
        updateLayout(expanded = true)
    }

    // Passing null toggles the current state.
    private fun updateLayout(expanded: Boolean?) {

        // Because expand.isSelected is true while collapsed, a toggle from collapsed gives
        // isExpanded = true, and a toggle from expanded gives false.
        val isExpanded = expanded ?: binding.expand.isSelected

        val cardSet = AutoTransition()
        cardSet.addTarget(binding.participantImage)
            .addTarget(binding.participantName)
            .addTarget(binding.questionText)
            .addTarget(binding.answeringNowText)
            .addTarget(binding.expand)
            .setOrdering(0)

        val selfBounds = ChangeBounds()
        selfBounds.addTarget(this)

        val rootBounds = ChangeBounds()
        rootBounds.addTarget(binding.root)

        val transition = TransitionSet()
        transition.addTransition(rootBounds)
            .addTransition(selfBounds)
            .addTransition(cardSet)
            .setOrdering(0)
        // The transition has to begin before the width and visibility changes below, or those
        // changes would not animate. Ordering 0 runs the root bounds, self bounds and child
        // transitions together rather than one after another.
        TransitionManager.beginDelayedTransition(this, transition)

        // Set card width.
        binding.root.layoutParams.width = if (isExpanded) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT

        // Question details show only when expanded, the "answering now" label only when collapsed.
        binding.participantImage.setVisibleOrGone(isExpanded)
        binding.participantName.setVisibleOrGone(isExpanded)
        binding.questionText.setVisibleOrGone(isExpanded)
        binding.answeringNowText.setVisibleOrGone(!isExpanded)

        binding.expand.isSelected = !isExpanded
    }
}
