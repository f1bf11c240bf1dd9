/*
 * Backs the new-message screen, where the user picks recipients from an autocomplete field.
 * addRecipient skips the user's own id and repeats, adds a themed row with a remove icon to the
 * field's container, records the recipient in selectedRecipients and drops it from the adapter's
 * suggestions. Failures run the inherited handling, then show a toast. Holder finds the scroll
 * view and input fields once, and getViewHolder returns that same Holder.
 */
package app

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import com.fasterxml.jackson.databind.node.NullNode
import com.google.android.material.snackbar.Snackbar
import com.prirero.android.R
import com.prirero.android.fragments.conversation.NewMessageNavFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.Recipient
import com.prirero.android.models.navdoc.MessageNavDoc
import common.ErrorNotifier
import com.prirero.android.ui.views.PrireRoEditText
import o.ContrastEditText
import o.FailureHandler
import o.NavView

open class NewMessageFragmentView(
    fragment: NewMessageNavFragment,
    doc: MessageNavDoc,
    view: View
) : NavView<MessageNavDoc, NewMessageNavFragment>(fragment, doc, view),
    FailureHandler {

    /**
     * Must be set before addRecipient runs, which removes each added recipient from it through a
     * non-null assertion.
     */
    var adapter: ArrayAdapter<Recipient>? = null
    val contrastModeHelper: ContrastModeHelper = ServiceLocator.contrastModeHelper

    companion object {
        private var TAG = "NewMessageFragmentView"
    }

    /**
     * Built during construction, so the view passed in must already contain the ids that Holder
     * looks up.
     */
    var holder = Holder(view)
    /**
     * Kept in the order added, while the rows show in reverse, since each new row goes in at index
     * 0.
     */
    var selectedRecipients = mutableListOf<Recipient>()

    /** The notice shown last (sending, sent), until it is dismissed. */
    var snackbar: Snackbar? = null

    /**
     * The duration takes Snackbar's length constants or a time in milliseconds.
     */
    fun showSnackbar(text: String, duration: Int) {
        snackbar = Snackbar.make(view, text, duration).also { it.show() }
    }

    /**
     * Runs the base theming, then logs that no theming was expected for this class.
     */
    final override fun applyTheme() {
        super.applyTheme()

        AppLogger.log(
            TAG,
            "Trying to use theming, but expected no theming for : " + javaClass.simpleName
        )
    }

    final override fun setupView() {
        super.setupView()
    }

    /**
     * Builds a set of ids, so repeats collapse and addRecipient can test membership by id.
     */
    fun selectedRecipientIds(): Set<String> {
        return setOf(*selectedRecipients.map { recipient -> recipient.id }.toTypedArray())
    }

    /**
     * Adding the same recipient twice leaves one row, and the session's own participant is never
     * added.
     */
    open fun addRecipient(recipient: Recipient) {
        if (recipient.id == ServiceLocator.session().event.pid) {
            return
        }

        if (selectedRecipientIds().contains(recipient.id)) {
            return
        }

        // Inflated against the autocomplete field so its layout params fit, but not attached; it
        // is added to the inner container below.
        val participantRowView = LayoutInflater.from(view.context)
            .inflate(
                R.layout.selected_participant_row,
                holder.autocompleteContainer, false
            ) as ViewGroup

        participantRowView.findViewById<TextView>(R.id.text).apply {
            text = recipient.token
            Themer.themeTextView(
                null,
                this,
                NullNode.instance,
                ContrastModeColor.Foreground1
            )
        }
        // Tints the remove icon with the contrast foreground color, or white when none is set.
        participantRowView.findViewById<ImageView>(R.id.icon).imageTintList = ColorStateList.valueOf(
            contrastModeHelper.colorOrDefault(
                ContrastModeColor.Foreground2,
                Color.WHITE
            )
        )
        // The tag set below ties this row to its recipient.
        participantRowView.findViewById<View>(R.id.icon).setOnClickListener(
            RemoveRecipientClickListener(this, participantRowView)
        )
        selectedRecipients.add(recipient)
        participantRowView.tag = recipient
        holder.autocompleteContainer.container.addView(
            participantRowView,
            0
        )

        // Takes the recipient out of the suggestions and clears the typed text, so it is no longer
        // offered while selected.
        adapter!!.remove(recipient)
        holder.autocompleteContainer.setText("")
    }

    /**
     * Every failure on this screen is reported as a failed conversation start.
     */
    final override fun onError(e: Throwable) {
        super<FailureHandler>.onError(e)
        // The inherited handling runs first, then the report.
        ErrorNotifier.showToast(
            1281,
            "conversation_nav.start_conversation_failed"
        )
    }

    final override fun getViewHolder(): Holder {
        return holder
    }

    /**
     * Looks up the scroll view, the recipient field and the action field once, when constructed.
     */
    inner class Holder(view: View) : NavView.ViewHolder(view) {
        val scrollView =
            view.findViewById<ScrollView>(R.id.newMessageSV)
        val autocompleteContainer =
            view.findViewById<PrireRoEditText>(R.id.autocompleteContainer)
        val actionEditText =
            view.findViewById<ContrastEditText>(R.id.action_edit_text)
    }
}
