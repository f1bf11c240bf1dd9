/*
 * Binds conversation rows in a RecyclerView, turning each ConversationRowInfo into either a chat
 * bubble or a centred notification (date, system text or call event). onBindViewHolder looks at
 * the neighbouring rows so that runs from one sender are grouped: the sender name and the wider
 * top margin appear only on a run's first bubble, and a timestamp is hidden when the next row has
 * the same one. Binding an unread row also marks it read by running the nav document's
 * markMessageAsRead app script. addMessage keeps the list free of duplicate message ids and
 * ordered by sortKey, and the view holder keeps the default text size so recycled rows can be
 * restored.
 */
package com.prirero.android.adapters.recyclerviews

import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.StyleSpan
import android.text.util.Linkify
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.button.MaterialButton
import com.prirero.android.R
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.navdoc.MessageNavDoc
import com.prirero.android.ui.inflaters.rowinfo.ConversationRowInfo
import java.io.IOException
import java.util.HashMap
import android.widget.LinearLayout
import app.MessageSender as ConversationViewModel
import common.appScriptsExecutor
import common.logError
import util.makeGone
import common.provideContrastModeHelper
import common.sessionManager
import util.setVisibleOrGone
import common.translator

/**
 * The senderPid keys of participantsPidAndNames give the display names shown above other people's
 * messages; a sender with no entry gets no name line.
 */
class ConversationAdapter(
    navDocument: MessageNavDoc,
    private val viewModel: ConversationViewModel,
    private val participantsPidAndNames: Map<String, String>,
    private val contrastModeHelper: ContrastModeHelper = provideContrastModeHelper()) : RecyclerModelAdapter<ConversationAdapter.ConversationViewHolder>(navDocument) {
    private val SENDING_KEY = "newmessage_nav.sending";

    companion object {
        protected val TAG = ConversationAdapter::class.java.simpleName

        const val READ_VALUE = "read"
        const val UNREAD_VALUE = "unread"

        private const val IN_PROGRESS = "in_progress"
        private const val UNREAD = "unread"
    }

    /**
     * Read on each call rather than cached, so rows bound before and after the session starts can
     * compare against different values. It falls back to an empty string when there is no session.
     */
    private val myPid: String
    get() {
        // The session may not be initialized yet
        val session = try {
            sessionManager().event
        } catch (e: UninitializedPropertyAccessException) {
            null
        }
        return session?.pid.orEmpty()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, position: Int)
    = ConversationViewHolder(LayoutInflater.from(viewGroup.context)
        .inflate(R.layout.row_conversation, viewGroup, false))

    /**
     * The first and last rows get a blank ConversationRowInfo as their missing neighbour, so the
     * comparisons below never need a null check.
     */
    override fun onBindViewHolder(holder: ConversationViewHolder, position: Int) {
        val data = list[position] as ConversationRowInfo
        val previous = if (position != 0) list[position - 1] as ConversationRowInfo else ConversationRowInfo()
        val next = if (position != getLastPosition()) list[position + 1] as ConversationRowInfo else ConversationRowInfo()
        setupViews(holder, data, previous, next)
        // For spacing, a row starts a new group unless it follows a row from the same sender with
        // neither row being a notification. Example: two messages from "p1" in a row give false
        // for the second one, so it gets the 8dp gap instead of 16dp.
        themeView(holder, data, !(data.senderPid == previous.senderPid
                && !isNotification(data)
                && !isNotification(previous)))
    }

    /**
     * Fills in the text only; colours, margins and backgrounds are set afterwards by themeView.
     */
    fun setupViews(holder: ConversationViewHolder, data: ConversationRowInfo, previousData: ConversationRowInfo, nextData: ConversationRowInfo) {
        // markAsRead sets the status to in_progress before it runs the script, so binding the same
        // row again does not send the request twice.
        if (data.readStatus == UNREAD) {
            try {
                markAsRead(data)
            } catch (e: IOException) {
                e.logError()
            }

        }
        // Hidden on every bind so that a recycled holder does not keep a join button from an
        // earlier row; themeView may show it again for call-start rows.
        holder.button.makeGone()

        val messageMine = isMessageMine(data)
        // Unlike the check in onBindViewHolder, this one ignores whether the current row is itself
        // a notification, because it only decides whether the sender name is prepended.
        val distinctSpacing = !(data.senderPid == previousData.senderPid
                && !isNotification(previousData))
        val isNotification = isNotification(data)
        val sender = participantsPidAndNames[data.senderPid]

        if (isNotification || messageMine || sender == null) {
            // No displayName
            holder.body.text = if (isDateNotification(data)) {
                data.dateText
            } else if (isSystemNotification(data)) {
                data.systemText
            } else {
                data.messageText
            }

        } else {
            // Display sender name in bold
            val builder = SpannableStringBuilder()
            // Only the first bubble in a run from one sender shows the name. The bold span covers
            // just the name's characters, and the message starts on the next line.
            if (distinctSpacing) {
                builder.append(sender)
                builder.setSpan(StyleSpan(Typeface.BOLD),
                        0,
                        sender.length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                builder.append("\n")
            }
            builder.append(data.messageText)
            holder.body.text = builder
        }

        if(!isNotification) {
            if (!data.isSending) {
                holder.time.text = data.timeText
            } else {
                var sending = translator().translate(SENDING_KEY)
                if(sending == SENDING_KEY) {
                    sending = translator().translate(SENDING_KEY)
                }
                holder.time.text = sending
            }
        }

        // The timestamp shows only on the last of several consecutive rows that share the same
        // time text. Example: messages at "10:42", "10:42", "10:43" show the time on the second
        // and third only. A row that is still sending always shows its label.
        val shouldHideTimeText = data.timeText == nextData.timeText && !data.isSending
        holder.time.setVisibleOrGone(!isNotification && !shouldHideTimeText)
    }

    /**
     * Every property set here is reset first, because a recycled holder may still carry the
     * margins, drawables, text size or weights of a different row type.
     */
    fun themeView(holder: ConversationViewHolder, data: ConversationRowInfo, distinctSpacing: Boolean) {
        super.themeView(holder, data)
        val rowDirectives = rowDirectives

        val messageParams = holder.body.layoutParams as LinearLayout.LayoutParams
        val rowParams = holder.chatRow.layoutParams as LinearLayout.LayoutParams

        // The pixel values come from the system display density, so at density 2.0 the margins are
        // 32px and 16px.
        val rowMargin = (Resources.getSystem().displayMetrics.density * 16f).toInt()
        val bubbleMargin = (Resources.getSystem().displayMetrics.density * 8f).toInt()

        rowParams.topMargin = bubbleMargin
        holder.body.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        // Restores the size read when the holder was created, undoing the 12sp that a notification
        // row may have set.
        holder.body.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.defaultBodyTextSize)
        holder.body.compoundDrawablePadding = (Resources.getSystem().displayMetrics.density * 8f).toInt()

        (holder.time.layoutParams as? LinearLayout.LayoutParams)?.weight = 0f

        // Notification rows take half the row weight; call events then get bubble styling, date
        // rows lose the background, and system rows get a white-on-notification-shape look.
        if (isNotification(data)) {
            rowParams.weight = 0.5f
            // Notifications are small
            holder.body.setTextSize(12f)

            if (isChatNotification(data)) {
                rowParams.topMargin = if (distinctSpacing) rowMargin else bubbleMargin
                buildConversationMessage(holder, data, rowParams)

                if (isMessageMine(data)) {
                    holder.body.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_webcam_white, 0, 0, 0)
                } else {
                    holder.body.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_webcam_black, 0, 0, 0)
                }

                // The join button appears only for a call-start event while the view model is live
                // and the row reports the call as joinable.
                holder.button.setVisibleOrGone(isChatStart(data) && viewModel.isLive && data.isCallJoinable)
                holder.button.setOnClickListener {
                    viewModel.homeActions.joinCall(null)
                }
            } else if (isDateNotification(data)) {
                holder.chatRow.background = null
                rowParams.topMargin = rowMargin
                (holder.time.layoutParams as? LinearLayout.LayoutParams)?.weight = 0.5f
            } else if (isSystemNotification(data)) {
                holder.body.setTextColor(Color.WHITE)
                holder.chatRow.background = ContextCompat.getDrawable(holder.itemView.context,
                        R.drawable.shape_chat_bubble_notification)

                Themer.themeTextView("chat_notifications", holder.body, rowDirectives)

            }
        } else {
            buildConversationMessage(holder, data, rowParams)
        }

        // Assigning the params back applies the changed weights and margins, which were edited on
        // the same objects.
        holder.body.layoutParams = messageParams
        holder.chatRow.layoutParams = rowParams

        val maxTextWidth = getResources(holder).getDimension(R.dimen.message_text_width).toInt()
        holder.body.setMaxWidth(maxTextWidth)
    }

    /**
     * Chooses the bubble shape and text colours according to whether the message is the user's
     * own. In contrast mode the tint and foreground colours come from contrastModeHelper instead
     * of the fixed resources.
     */
    private fun buildConversationMessage(holder: ConversationViewHolder,
                                         data: ConversationRowInfo,
                                         rowParams: LinearLayout.LayoutParams) {
        // Links are detected only in chat bubbles and call events, which are the rows that reach
        // this method.
        holder.body.autoLinkMask = (Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES or Linkify.MAP_ADDRESSES or Linkify.PHONE_NUMBERS)

        val useContrast = contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default
        val isMine = isMessageMine(data)
        val context = holder.itemView.context
        val backgroundResourceId = if (isMine) R.drawable.shape_chat_bubble_mine else R.drawable.shape_chat_bubble_others

        holder.chatRow.background = ContextCompat.getDrawable(context, backgroundResourceId)?.apply {
            if (useContrast) this.setTint(contrastModeHelper.colorOrDefault(ContrastModeColor.Background2))
        }
        holder.body.setTextColor(
                if (useContrast) {
                    contrastModeHelper.colorOrDefault(ContrastModeColor.Foreground1)
                } else {
                    ContextCompat.getColor(holder.itemView.context, if (isMine) R.color.conversation_light_grey else R.color.conversation_dark_grey)
                }
        )

        // Own and others' bubbles differ in LinearLayout weight: 1 for own, 0 for others.
        rowParams.weight = if (isMine) 1f else 0f
        holder.body.setLinkTextColor(
                if (useContrast) {
                    contrastModeHelper.colorOrDefault(ContrastModeColor.Primary)
                } else if (isMine) android.graphics.Color.WHITE else android.graphics.Color.BLACK)
    }

    fun getResources(holder: ConversationViewHolder): Resources {
        return holder.itemView.context.resources
    }

    private fun isMessageMine(data: ConversationRowInfo): Boolean {
        return myPid == data.senderPid
    }

    private fun isNotification(data: ConversationRowInfo): Boolean {
        return !TextUtils.isEmpty(data.dateText) || !TextUtils.isEmpty(data.systemText)
    }

    private fun isDateNotification(data: ConversationRowInfo): Boolean {
        return !TextUtils.isEmpty(data.dateText)
    }

    private fun isSystemNotification(data: ConversationRowInfo): Boolean {
        return !TextUtils.isEmpty(data.systemText)
    }

    private fun isChatNotification(data: ConversationRowInfo): Boolean {
        return data.type == "callstart" || data.type == "callstop" || data.type == "calljoin" || data.type == "callpart"
    }

    private fun isChatStart(data: ConversationRowInfo): Boolean {
        return data.type == "callstart"
    }

    /**
     * Marks the row locally first, then sends the message and conversation ids to the server-side
     * script.
     */
    @Throws(IOException::class)
    private fun markAsRead(conversationData: ConversationRowInfo) {
        conversationData.readStatus = IN_PROGRESS

        val messageId = conversationData.messageId
        val conversationId = conversationData.conversationId

        markAsRead(messageId, conversationId)
    }

    @Throws(IOException::class)
    private fun markAsRead(messageId: String, conversationId: String) {
        val params = HashMap<String, String>()
        params["parent_mail"] = messageId
        params["conversation_id"] = conversationId

        runMarkMessageReadAppScript(params)
    }

    /**
     * Writes into the shared script object from the nav document, so each call replaces
     * messageReadInfo and version in the params left by the previous call and keeps any other
     * keys. Any exception thrown by the executor is logged, not rethrown.
     */
    private fun runMarkMessageReadAppScript(messageReadInfo: Map<String, Any>) {
        val script = (navDoc as MessageNavDoc).actions.markMessageAsRead

        //Update the messageReadInfo script param
        val newParams = script.params.orEmpty().toMutableMap()
        newParams["messageReadInfo"] = messageReadInfo
        newParams["version"] = 4
        script.params = newParams
        try {
            appScriptsExecutor().executeAppScript(script)
        } catch (e: Exception) {
            e.logError()
        }

    }

    /**
     * A row with no messageId is ignored. A row whose id is already in the list replaces that item
     * in place, and a new row is inserted before the first item with a larger sortKey. Example:
     * sortKeys [1, 3, 5] with a new 4 insert at index 2, and a new 3 also lands at index 2, after
     * the existing 3.
     */
    fun addMessage(newRowInfo: ConversationRowInfo) {
        if (TextUtils.isEmpty(newRowInfo.messageId)) {
            return
        }
        val newSortKey = newRowInfo.sortKey
        val position = list
                .indices
                .firstOrNull { (list[it] as ConversationRowInfo).messageId == newRowInfo.messageId }
                ?: -1

        if (position != -1) {
            replaceItem(newRowInfo, position)
            return
        }

        val newPosition = list
                .indices
                .firstOrNull { (list[it] as ConversationRowInfo).sortKey > newSortKey }
                ?: list.size


        addItem(newPosition, newRowInfo)
    }

    /**
     * Null when the list is empty, otherwise the row at the last position.
     */
    val lastItem: ConversationRowInfo?
        get() = if (isEmpty()) null else getItem(getLastPosition()) as ConversationRowInfo

    class ConversationViewHolder(itemView: View) : RecyclerModelAdapter.ViewHolder(itemView) {

        val chatRow: LinearLayout = itemView.findViewById(R.id.chat_row)
        val body: TextView = itemView.findViewById(R.id.body)
        /**
         * Read once when the holder is created, before any bind changes the size, so themeView can
         * always restore the layout's original size.
         */
        internal val defaultBodyTextSize: Float = body.textSize
        val time: TextView = itemView.findViewById(R.id.time)
        val button: MaterialButton = itemView.findViewById(R.id.join_video_chat)

        init {
            button.text = (translator().translate("video_calls.labels.join"))
        }
    }
}
