/*
 * Drives a conversation details screen: a rename field, an autocomplete box for adding
 * participants, a leave button and a list of participant rows. bindDetails rebuilds all of these
 * from navDoc and the participants map. It runs once from init and again each time
 * clearParticipants receives loaded details. Leave, kick, view-profile and add actions all pass
 * through sendAction into sendParticipantAction, which runs the app script named by the
 * conversation's participantInteractions metadata. Rename edits are reported only through
 * ActionListener.
 */
package app

import android.text.TextUtils
import android.text.TextWatcher
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.google.android.material.button.MaterialButton
import com.prirero.android.R
import com.prirero.android.fragments.conversation.ConversationDetailsNavFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.Recipient
import com.prirero.android.models.navdoc.MessageNavDoc
import com.prirero.android.ui.views.PrireRoEditText
import common.PersonView
import o.TextDrawable
import core.LetterAvatars
import java.io.IOException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import o.ImageLoader
import o.NavView
import util.addThrottledTextWatcher
import util.setVisibleOrGone

/**
 * Keeps the participant map and search state between rebinds, because bindDetails can run many
 * times over the same holder.
 */
class ConversationDetailsPresenter(
    fragment: ConversationDetailsNavFragment,
    navDoc: MessageNavDoc,
    view: View
) : NavView<MessageNavDoc, ConversationDetailsNavFragment>(fragment, navDoc,
    view) {
    override fun getViewHolder(): NavView.ViewHolder = holder
    private val contrastModeHelper
            : ContrastModeHelper = ServiceLocator.contrastModeHelper
    /**
     * Keyed by pid. LinkedHashMap keeps the order in which the loader put entries, and rows are
     * added in that order. It starts empty, so the bind from init shows no rows until
     * clearParticipants fills it.
     */
    private val participants
            : MutableMap<String, MessageNavDoc.ParticipantDetails> =
        LinkedHashMap()
    var actionListener: ActionListener? = null
    /**
     * Holds the term the adapter was last filtered with; null means the current adapter has no
     * finished filter.
     */
    var searchQuery: String? = null
    /**
     * Holds the coroutine of the pending filter; a new non-empty term cancels it.
     */
    var searchJob: Job? = null
    val myPid: String = ServiceLocator.repository().event.pid.orEmpty()
    val holder = DetailsHolder(view)
    /**
     * Holds the latest details emitted by the loader in clearParticipants.
     */
    private var details: MessageNavDoc.ConversationDetails? = null
    private var suggestionAdapter: ArrayAdapter<Recipient>? = null
    private lateinit var textWatcher: TextWatcher

    init {
        bindDetails()
    }

    /**
     * Can run repeatedly: each call replaces the adapter, swaps the text watcher and empties the
     * participant container before adding rows again.
     */
    fun bindDetails() {
        holder.rename.setHint(translator.translate("conversation_nav.details.rename_hint"))
        holder.rename.setContentDescription(fragment.getString(R.string.rename_conversation_description))
        // After this assertion, the later reads of navDoc in this method need no null check.
        holder.rename.setText(navDoc!!.chatName)
        // Forwards the rename field's modified or unchanged state to the listener as true or
        // false.
        holder.rename.setTextStateListener(object : PrireRoEditText.TextStateListener {
            override fun onModified() {
                ServiceLocator.checkpoint()
                actionListener?.onFocusChanged(true)
                ServiceLocator.checkpoint()
            }

            override fun onUnchanged() {
                actionListener?.onFocusChanged(false)
            }
        })
        val context = fragment.requireContext()
        // The Dark appearance picks the dark row layout and every other appearance uses the normal
        // one; R.id.text is the view inside that row that shows each Recipient.
        val layout = if (contrastModeHelper.appearance == ContrastModeHelper.Appearance.Dark) {
            R.layout.autocomplete_row_dark
        } else {
            R.layout.autocomplete_row
        }
        suggestionAdapter = ArrayAdapter(context, layout, R.id.text)
        // A rebuilt adapter has not been filtered yet.
        searchQuery = null
        // Without maxUsers the limit is 20. With 20 participants, 20 < 20 is false, so the add box
        // is hidden; with 19 it stays visible.
        val maxUsers = navDoc.maxUsers ?: 20
        holder.addParticipant.setVisibleOrGone(participants.size < maxUsers)
        // With a threshold of 1, suggestions can appear after a single typed character.
        holder.addParticipant.setThreshold(1)
        holder.addParticipant.setAdapter(suggestionAdapter)
        holder.addParticipant.setHint(translator.translate("conversation_nav.details.add_participants"))
        holder.addParticipant.setDropDownAnchor(holder.addParticipant.id)
        holder.addParticipant.setOnItemClickListener { adapterView, _, position, _ ->
            onRecipientSelected(adapterView, position)
        }
        // Each rebind adds a new watcher. Removing the earlier one keeps a single watcher on the
        // field, so one term does not start several searches.
        if (::textWatcher.isInitialized) {
            holder.addParticipant.editText.removeTextChangedListener(textWatcher)
        }
        // Runs with a throttle value of 1000. Empty terms do nothing and leave any running
        // searchJob untouched.
        textWatcher = (holder.addParticipant.editText as EditText).addThrottledTextWatcher(1000) { term ->
            if (!TextUtils.isEmpty(term)) {
                searchJob?.cancel()
                // a term equal to the previous query needs no new search
                val query = searchQuery
                // Only the term the adapter was last filtered with returns here; any other term,
                // including a longer one, runs a new filter. The earlier searchJob is still
                // cancelled above.
                if (query != null && term == query) {
                    return@addThrottledTextWatcher
                }
                searchQuery = null

                // The job belongs to the view lifecycle scope. searchQuery is set only after
                // filter() has been called, so a job cancelled before it runs leaves the value
                // null and the same term can search again.
                searchJob = fragment.viewLifecycleOwner.lifecycleScope.launch {
                    suggestionAdapter?.filter?.filter(term)
                    searchQuery = term
                }
            }
        }
        holder.leave.setText(translator.translate("conversation_nav.details.leave_group"))
        holder.leave.setOnClickListener {
            confirmLeave()
        }
        holder.membersLabel.text = translator.translate("conversation_nav.details.members")
        // Rows are rebuilt from scratch, and the count shows the size of the participants map.
        holder.participantsContainer.removeAllViews()
        holder.membersCount.text = participants.size.toString()
        val participantsViewGroup = holder.participantsContainer as ViewGroup
        // The loop's details shadows the details field.
        for ((pid, details) in participants) {
            val participant = details.fullName
            val participantView = PersonView(holder.view.context)
            participantView.applyContrastMode(this.contrastModeHelper)
            participantView.setName(participant)
            val description = details.description
            if (!TextUtils.isEmpty(description)) {
                participantView.setDescription(description)
            }
            participantView.setOnClickListener {
                viewProfile(pid)
            }
            loadParticipantAvatar(participantView.avatar, pid)
            participantView.setDividerVisibility(true)
            // The overflow menu is added only when the user's pid is in adminPidList, and never on
            // the user's own row; that pid comparison ignores case.
            if (navDoc.adminPidList.contains(myPid) && !pid.equals(myPid, ignoreCase = true)) {
                val popupMenu = PopupMenu(holder.view.context, participantView.overflow)
                // Item id 1 is the only item, and it is the id the click listener checks.
                popupMenu.menu.add(Menu.NONE, 1, Menu.NONE, translator.translate("conversation_nav.details.kick_participant"))
                popupMenu.setOnMenuItemClickListener { menuItem ->
                    if (menuItem.itemId == 1) {
                        // {0} in the translated text is replaced with the participant's full name.
                        // The kick is sent only from the positive button.
                        val message = translator.translate("conversation_nav.kick_participant_alert.message")
                            .replace("{0}", participant)
                        AlertDialog.Builder(fragment.requireContext())
                            .setMessage(message)
                            .setNegativeButton(translator.translate("general.dismiss"), null)
                            .setPositiveButton(translator.translate("conversation_nav.details.remove")) { _, _ ->
                                kickParticipant(pid)
                            }
                            .create()
                            .show()
                        return@setOnMenuItemClickListener true
                    }
                    return@setOnMenuItemClickListener false
                }
                participantView.setOverflowMenu(popupMenu)
            }
            participantsViewGroup.addView(participantView)
        }
        applyContrastColors()
    }

    /**
     * The Default appearance keeps the layout's own colors; any other appearance recolors the text
     * from the helper.
     */
    private fun applyContrastColors() {
        if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
            holder.rename.setTextColor(contrastModeHelper.colorOrDefault(ContrastModeColor.Foreground1))
            holder.rename.setHintColor(contrastModeHelper.colorOrDefault(ContrastModeColor.Foreground2))
            holder.membersLabel.setTextColor(contrastModeHelper.colorOrDefault(ContrastModeColor.Foreground2))
            holder.membersCount.setTextColor(contrastModeHelper.colorOrDefault(ContrastModeColor.Foreground2))
            holder.addParticipant.setTextColor(contrastModeHelper.colorOrDefault(ContrastModeColor.Foreground2))
        }
    }

    /**
     * Removes the listeners this class set, then lets the base class clear its own references.
     * textWatcher is already set because init runs bindDetails.
     */
    override fun clearReferences() {
        holder.leave.setOnClickListener(null)
        holder.addParticipant.setOnClickListener(null)
        holder.addParticipant.editText.removeTextChangedListener(textWatcher)
        super.clearReferences()
    }

    /**
     * Empties the map at once, then reloads on the view lifecycle scope. If navDoc, its details or
     * the loader is null, nothing loads and the map stays empty.
     */
    fun clearParticipants() {
        participants.clear()

        fragment.viewLifecycleOwner.lifecycleScope.launch {
            val navDoc = navDoc ?: return@launch
            val sourceLoader = navDoc.details?.sourceLoader ?: return@launch
            sourceLoader.load<MessageNavDoc.ConversationDetails>()
                ?.catch {
                    // load failures are dropped
                }
                ?.collect { conversationDetails ->
                    details = conversationDetails
                    // Emissions accumulate: an entry with an existing pid is overwritten, and
                    // every other entry is added before the rebind.
                    participants.putAll(conversationDetails.participants)
                    bindDetails()
                }
        }
    }

    /**
     * Sends the user's own pid as the value of leave_conversation.
     */
    private fun leaveConversation() {
        sendAction("leave_conversation", myPid)
    }

    /**
     * Leaving happens only from the positive button; dismiss closes the dialog with no action.
     */
    private fun confirmLeave() {
        ServiceLocator.checkpoint()
        AlertDialog.Builder(fragment.requireContext())
            .setTitle(translator.translate("conversation_nav.leaving_alert.title"))
            .setMessage(translator.translate("conversation_nav.leaving_alert.message"))
            .setNegativeButton(translator.translate("general.dismiss"), null)
            .setPositiveButton(translator.translate("conversation_nav.details.leave")) { _, _ ->
                leaveConversation()
            }
            .create()
            .show()
        ServiceLocator.checkpoint()
    }

    /**
     * Kick and add send a one-element list of pids, while view_profile and leave send the pid
     * string itself.
     */
    private fun kickParticipant(pid: String) {
        sendAction("kick_participant", ArrayList(setOf(pid)))
    }

    private fun viewProfile(pid: String) {
        sendAction("view_profile", pid)
    }

    /**
     * Every participant action uses the participantInteractions script metadata from navDoc.
     */
    private fun sendAction(eventName: String, value: Any?) {
        val metadata = navDoc!!.actions.participantInteractions
        sendParticipantAction(metadata, eventName, value)
    }

    /**
     * Copies metadata.params first and the frame second, so conversation_id and the event key
     * replace params with the same names. For example, params {conversation_id: a, x: 1} with
     * event view_profile gives {conversation_id: the fragment's id, x: 1, view_profile: pid}. An
     * IOException from the script is logged and not rethrown.
     */
    fun sendParticipantAction(metadata: AppScriptInfo, eventName: String, value: Any?) {
        ServiceLocator.checkpoint()
        val frame = HashMap<String, Any?>()
        frame["conversation_id"] = fragment.conversationId
        frame[eventName] = value
        try {
            val merged = HashMap<String, Any?>()
            if (metadata.params != null) {
                merged.putAll(metadata.params ?: emptyMap())
            }
            merged.putAll(frame)
            ServiceLocator.appScriptsExecutor.executeAppScript(metadata.path, merged)
        } catch (ex: IOException) {
            AppLog.error(ex)
        } finally {
            ServiceLocator.checkpoint()
        }
    }

    /**
     * Called only for pids taken from the participants map in bindDetails, so both lookups find an
     * entry. The letter placeholder is set first, and the loader then receives the imageUrl for
     * the same view.
     */
    private fun loadParticipantAvatar(imageView: ImageView, pid: String) {
        // The placeholder color is derived only from the pid's hashCode.
        val color = LetterAvatars.colorForHash(pid.hashCode())
        // The placeholder uses the first character of fullName, or none when fullName is empty.
        val drawable = participants[pid]?.run {
            TextDrawable.Builder(0.toByte())
                .build(this.fullName.take(1), color)
        }
        imageView.setImageDrawable(drawable)
        participants[pid].run {
            val imageUrl = this!!.imageUrl
            ImageLoader.loadImageWithCallback(imageUrl, imageView, null)
        }
    }

    /**
     * Adds the chosen suggestion by its id and clears the box for the next search.
     */
    private fun onRecipientSelected(listView: AdapterView<*>, position: Int) {
        val recipient = listView.getItemAtPosition(position) as Recipient
        sendAction("add_participant", ArrayList(setOf(recipient.id)))
        holder.addParticipant.setText("")
    }

    /**
     * Looks up the screen's views by id once for each holder.
     */
    inner class DetailsHolder(containerView: View) : NavView.ViewHolder(
        containerView) {
        val rename = containerView.findViewById<PrireRoEditText>(R.id.rename)
        val addParticipant = containerView.findViewById<PrireRoEditText>(R.id.addParticipant)
        val leave = containerView.findViewById<MaterialButton>(R.id.leave)
        val membersLabel = containerView.findViewById<TextView>(R.id.membersLabel)
        val membersCount = containerView.findViewById<TextView>(R.id.membersCount)
        val participantsContainer = containerView.findViewById<LinearLayout>(R.id.participantsContainer)
    }

    /**
     * Receives true when the rename text becomes modified and false when it returns to unchanged.
     */
    interface ActionListener {
        fun onFocusChanged(hasFocus: Boolean)
    }

    companion object
}
