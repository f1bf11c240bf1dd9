/*
 * Builds the new-message screen: the view inflates the layout, wraps it in NewMessageFragmentView
 * and fills it with the recipients and text preset in navDoc. Typing in the recipient field feeds
 * a debounced flow that runs a participant-search app script, and the results go into
 * RecipientAdapter, which backs the autocomplete dropdown. The send button checks the input, then
 * passes the text and the participant map to the MessageSender view model. The view model's
 * outgoing and incoming LiveData then drive onMessageDispatching and onMessageDispatched. These
 * lock the recipient field, reset the form, and then either run the onMessageSent script or
 * navigate up.
 */
package com.prirero.android.fragments.conversation

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import com.fasterxml.jackson.databind.node.NullNode
import com.google.android.material.snackbar.Snackbar
import com.prirero.android.R
import com.prirero.android.fragments.NavFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.Recipient
import com.prirero.android.models.navdoc.MessageNavDoc
import java.io.IOException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.singleOrNull
import kotlinx.coroutines.isActive
import app.ApplicationContextHolder
import app.MessageSender
import app.NewMessageFragmentView
import common.KeyboardUtils
import common.Logger
import common.appScriptsExecutor
import common.sessionManager
import o.ClearTextOnBlurListener
import o.ContrastEditText
import o.RecipientClickListener
import util.textChanges

open class NewMessageNavFragment : NavFragment<MessageNavDoc, NewMessageFragmentView>() {

    private var lastServerSearch: String? = null
    var recipientAdapter: ArrayAdapter<Recipient>? = null
    /**
     * The search still running, kept so that a newer search can cancel it before it starts.
     */
    private var currentTask: Job? = null
    /**
     * Built lazily through a factory that receives navDoc, so the first access (in subscribe,
     * during onCreateView) must come after navDoc is available.
     */
    private val viewModel: MessageSender by viewModels {
        MessageSender.Factory(navDoc)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflateFragmentView(inflater, container, R.layout.fragment_new_message)
        val navView = NewMessageFragmentView(this, navDoc, view)
        val activity = requireActivity()
        // Only the Dark appearance gets the dark row layout; every other appearance uses the
        // standard row.
        val recipientRowRes = if (contrastModeHelper.appearance === ContrastModeHelper.Appearance.Dark)
            R.layout.autocomplete_row_dark
        else
            R.layout.autocomplete_row
        // This adapter's filter never narrows the list, so every server result added to it stays
        // visible in the dropdown.
        recipientAdapter = RecipientAdapter(activity, recipientRowRes)
        navView.adapter = recipientAdapter
        navView.holder.autocompleteContainer.setAdapter(recipientAdapter)

        with(navView) {
            holder.autocompleteContainer.setContentDescription(fragment.getString(R.string.new_conversation_receipt_description))
            holder.autocompleteContainer.setHint(localize("to"))
            holder.actionEditText.setHint(localize("message_body_placeholder"))
            holder.actionEditText.setEditTextContentDescription(fragment.getString(R.string.new_conversation_message_description))
            holder.actionEditText.setButtonContentDescription(fragment.getString(R.string.new_conversation_send_description))
            // A threshold of 1 lets the dropdown open after a single typed character.
            holder.autocompleteContainer.setThreshold(1)
            holder.autocompleteContainer.setOnItemClickListener(RecipientClickListener(this))
            holder.autocompleteContainer.setOnFocusChangeListener(ClearTextOnBlurListener(this))

            // Each preset recipient map becomes a Recipient built with the document's mustache
            // templates, so preset and searched recipients are built the same way.
            val recipients = navDoc.recipients
            if (recipients != null) {
                for (map in recipients) {
                    addRecipient(Recipient(map, navDoc.mustacheTemplates))
                }
            }

            val message = navDoc.message
            if (message != null) {
                holder.actionEditText.setText(message)
            }

            // Any appearance other than Default recolors the background, icon, text and message
            // field from the contrast palette.
            if (contrastModeHelper.appearance !== ContrastModeHelper.Appearance.Default) {
                Themer.themeBackground(null, holder.scrollView, NullNode.instance, ContrastModeColor.Background3)
                holder.autocompleteContainer.setIconColor(contrastModeHelper.colorOrDefault(ContrastModeColor.Foreground1, -1))
                holder.autocompleteContainer.setTextColor(contrastModeHelper.colorOrDefault(ContrastModeColor.Foreground1, -1))
                holder.actionEditText.applyContrast(contrastModeHelper)
            }
        }

        // Debouncing emits a value only after the text has been still for SEARCH_DELAY_MILLIS, so
        // typing "ann" quickly results in a single search for "ann".
        val debounceFlow = navView.holder.autocompleteContainer.editText.textChanges()
            .debounce(SEARCH_DELAY_MILLIS)

        // Empty text is dropped here, so clearing the field never starts a search.
        val searchFlow = debounceFlow
            .filter { !it.isNullOrEmpty() }
            .onEach { searchTerm ->
                this@NewMessageNavFragment.performSearchOnServer(searchTerm?.toString())
            }

        // Collection is tied to the view lifecycle, so it stops when the view is destroyed and
        // cannot reach a stale navView.
        searchFlow.launchIn(viewLifecycleOwner.lifecycleScope)

        navView.holder.actionEditText.setListener(object : ContrastEditText.OnButtonClickListener {
            override fun onButtonClick() {
                // Recipients are checked before the text, so an empty form only reports the
                // missing recipients.
                if (navView.selectedRecipients.isEmpty()) {
                    val text = navView.localize("please_add_recipients")
                    Toast.makeText(ApplicationContextHolder.context, text, Toast.LENGTH_LONG).show()
                    return
                }

                if (TextUtils.isEmpty(navView.holder.actionEditText.editText.text.toString())) {
                    val text = navView.localize("no_message_text")
                    Toast.makeText(ApplicationContextHolder.context, text, Toast.LENGTH_LONG).show()
                    return
                }

                viewModel.sendMessage(navView.holder.actionEditText.editText.text.toString(), getAllParticipants())
            }
        })

        subscribe()

        return navView.view
    }

    override fun onReloadTriggered() {

    }

    private fun subscribe() {
        // These observers live only as long as the view, which is what makes the navView!!
        // dereferences in their callbacks hold.
        viewModel.errors.observe(viewLifecycleOwner) { navView!!.onError(it) }

        viewModel.outgoing.observe(viewLifecycleOwner) { onMessageDispatching() }

        viewModel.incoming.observe(viewLifecycleOwner) { onMessageDispatched() }
    }

    override fun onResume() {
        super.onResume()
        with(navView!!) {
            // Because && binds tighter than ||, focus goes to the recipient field when it already
            // has text, or when no recipient is chosen, the adapter has suggestions and the
            // message is empty; otherwise it goes to the message field.
            if (selectedRecipients.isEmpty() && !holder.autocompleteContainer.editText.adapter.isEmpty &&
                    holder.actionEditText.editText.text.toString().isEmpty() ||
                    holder.autocompleteContainer.editText.text.toString().isNotEmpty()
            ) {
                KeyboardUtils.showKeyboard(fragment.activity, holder.autocompleteContainer)
            } else {
                KeyboardUtils.showKeyboard(fragment.activity, holder.actionEditText)
            }
        }
    }

    /**
     * Returns the shared companion value, which is "root" unless some caller has reassigned it.
     */
    fun getPreviousMessageId(): String {
        return PREVIOUS_OF_1ST_MESSAGE
    }

    /**
     * The result is ordered: the sender comes first under its pid (an empty string when pid is
     * null), named by senderName or by name if senderName is empty. A recipient whose id equals a
     * key already present overwrites the name but keeps the original position, e.g. pid "7" plus a
     * recipient with id "7" yields a single entry.
     */
    fun getAllParticipants(): Map<String, String> {
        return with(navView!!) {
            val validParticipants = LinkedHashMap<String, String>()
            val pid = sessionManager().event.pid
            val ownerUser = Recipient(
                sessionManager().event.user,
                navDoc.mustacheTemplates
            )
            validParticipants[pid.orEmpty()] =
                if (!TextUtils.isEmpty(ownerUser.senderName)) ownerUser.senderName else ownerUser.name

            for (recipient in selectedRecipients) {
                validParticipants[recipient.id] = recipient.name
            }

            validParticipants
        }
    }

    /**
     * The recipient field is locked and an indefinite snackbar stays up while the view model
     * sends.
     */
    fun onMessageDispatching() {
        KeyboardUtils.hideKeyboardFromFocus(requireActivity())
        val dispatchingMessageText = navView!!.localize("sending_message")
        navView!!.holder.autocompleteContainer.isEnabled = false
        navView!!.showSnackbar(dispatchingMessageText, Snackbar.LENGTH_INDEFINITE)
    }

    /**
     * Clears both the chip views and selectedRecipients, so the next getAllParticipants holds only
     * the sender.
     */
    fun onMessageDispatched() {
        navView!!.holder.actionEditText.setText("")
        with(navView!!) {
            selectedRecipients.clear()
            holder.autocompleteContainer.setText("")
            holder.autocompleteContainer.isEnabled = true
            holder.autocompleteContainer.container.removeAllViews()
        }

        with(navView!!) {
            KeyboardUtils.showKeyboard(fragment.activity, holder.autocompleteContainer)
        }

        val messageSentText = navView!!.localize("message_sent")
        navView!!.showSnackbar(messageSentText, Snackbar.LENGTH_SHORT)

        // If an onMessageSent script is present, it runs and the screen stays open; an IOException
        // is only logged. Without the script, the screen navigates up.
        if (navDoc!!.actions.onMessageSent != null) {
            val onMessageSent = navDoc!!.actions.onMessageSent
            try {
                appScriptsExecutor().executeAppScript(onMessageSent)
            } catch (e: IOException) {
                Logger.logError(e)
            }
        } else {
            closeFragment()
        }
    }

    private fun closeFragment() {
        NavHostFragment.findNavController(this).navigateUp()
    }

    fun isOldSearch(newSearch: String?): Boolean {
        return newSearch != null && lastServerSearch != null && newSearch.contains(lastServerSearch!!)
    }

    /**
     * Only one search runs at a time: the previous job is cancelled before the field is locked and
     * the new job is launched.
     */
    fun performSearchOnServer(searchText: String?) {
        if (TextUtils.isEmpty(searchText)) {
            return
        }

        currentTask?.cancel()
        // Input stays disabled until the search below ends.
        navView!!.holder.autocompleteContainer.isEnabled = false
        currentTask = when {
            else -> viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                // The term is passed to the "chats/participants_search" script under the key
                // searchTerm.
                val map = mapOf("searchTerm" to (searchText ?: ""))
                val fetchRecipientsForSearch = AppScriptInfo(
                    "chats/participants_search",
                    map
                )
                val appScriptExecutor = appScriptsExecutor()
                try {
                    appScriptExecutor.executeAppScriptFlow<List<Map<String, Any>>>(fetchRecipientsForSearch)
                        .onEach {
                            recipientAdapter?.clear()
                        }
                        .singleOrNull()
                        ?.let { participants ->
                            for (p: Map<String, Any> in participants) {
                                val recipient = Recipient(p, navDoc!!.mustacheTemplates)
                                // Recipients who are already selected are skipped, so they are not
                                // offered twice.
                                if (!navView!!.selectedRecipientIds().contains(recipient.id)) {
                                    recipientAdapter?.add(recipient)
                                }
                            }

                            recipientAdapter?.notifyDataSetChanged()
                            // The filter leaves the list unchanged, so this filter pass only
                            // serves to open the dropdown once it completes.
                            recipientAdapter?.filter?.filter(null) {
                                navView!!.holder.autocompleteContainer.editText.showDropDown()
                            }
                        }
                } finally {
                    // A cancelled search leaves the field to the newer search that replaced it.
                    if (isActive) {
                        navView!!.holder.autocompleteContainer.isEnabled = true
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        with(navView!!) {
            // The snackbar and the button listener are released before the view goes, so neither
            // outlives the view it points to.
            snackbar?.let {
                if (it.isShownOrQueued) {
                    it.dismiss()
                }
            }
            holder.actionEditText.setListener(null)
        }
        super.onDestroyView()
    }

    /**
     * Each row shows the item's toString() in the TextView with id text inside the chosen row
     * layout.
     */
    inner class RecipientAdapter(context: Context, resource: Int) :
        ArrayAdapter<Recipient>(context, resource, R.id.text) {

        // Suggestions come from the server search, so the local filter leaves the list as it is.
        private val noOpFilter = object : Filter() {
            override fun performFiltering(constraint: CharSequence?): Filter.FilterResults {
                return Filter.FilterResults()
            }

            override fun publishResults(constraint: CharSequence?, results: Filter.FilterResults?) {}
        }

        override fun getFilter(): Filter {
            return noOpFilter
        }
    }

    companion object {
        /**
         * A mutable, shared default that getPreviousMessageId returns.
         */
        var PREVIOUS_OF_1ST_MESSAGE = "root"
        protected val mApp = ApplicationContextHolder.get()

        /** Debounce the user keystrokes before searching on the server. */
        protected const val SEARCH_DELAY_MILLIS = 1000L
    }
}
