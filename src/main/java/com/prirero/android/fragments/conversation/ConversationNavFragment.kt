/*
 * Shows one conversation: rows come from the nav document's source loader, each map is turned into
 * a ConversationRowInfo by the row calculator, and the result replaces the adapter's list. Sending
 * goes through the view model, and each outgoing document is added at once as a row marked as
 * sending. Incoming events, local broadcasts and app-reload callbacks all end in a source loader
 * reload rather than in direct row edits. onCreateView must run in order: build the adapter,
 * register the receiver (unregistered in onDestroyView), create the nav view, then subscribe,
 * since the observers dereference navView.
 */
package com.prirero.android.fragments.conversation

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import com.prirero.android.R
import com.prirero.android.adapters.recyclerviews.ConversationAdapter
import com.prirero.android.appreload.BaseAppReloadReceiver
import com.prirero.android.di.PictureInPictureActivities
import com.prirero.android.fragments.BaseConversationNavFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.NotificationHelper
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.navdoc.MessageNavDoc
import com.prirero.android.services.gcm.content.DisplayMessageContent
import com.prirero.android.ui.inflaters.rowinfo.ConversationRowInfo
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.RenderValues
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import common.AppContext
import common.ConversationNavView
import common.ErrorNotifier
import app.MessageSender as ConversationViewModel
import common.Injector
import common.Logger
import app.TimeProvider
import o.DeviceUtils
import o.NavDocNavigation
import o.VideoCallActivity
import o.ContrastEditText as MessageInput
import common.NotifyingAppReloadReceiver
import common.RowInfoCalculator

class ConversationNavFragment : BaseConversationNavFragment<MessageNavDoc, ConversationNavView>() {

    /**
     * Forwards notify, document-change and notification-data callbacks to the fragment's own
     * handlers.
     */
    override fun getAppReloadReceiver(): BaseAppReloadReceiver {
        return object : NotifyingAppReloadReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                super.onReceive(context, intent)
            }

            override fun onNotify() {
                this@ConversationNavFragment.onNotify()
            }

            override fun onDocumentChanged(changedDoc: HashMap<String, Any>) {
                this@ConversationNavFragment.onDocumentChanged(changedDoc)
            }

            override fun onNotificationData(notificationType: String, notificationData: HashMap<String, Any>) {
                this@ConversationNavFragment.onNotificationData(notificationType, notificationData)
            }
        }
    }

    override fun providesOptionsMenu(): Boolean = true

    override fun setTitle() {
        val title = navDoc!!.chatName
        // TextUtils.isEmpty treats null and "" alike, so a chat without a name falls back to the
        // base title.
        if (!TextUtils.isEmpty(title)) {
            setTitle(navDoc!!.chatName)
        } else {
            super.setTitle()
        }
    }

    /**
     * Kept across view re-creation: onCreateView builds it only when uninitialized, so existing
     * rows survive and the itemCount check below skips a fresh load.
     */
    lateinit var adapter: ConversationAdapter

    /**
     * Created lazily on first access with the factory, scoped to this fragment, so it outlives the
     * view.
     */
    private val viewModel: ConversationViewModel by viewModels {
        ConversationViewModel.Factory(navDoc, conversationId)
    }

    /**
     * Throws if navDoc or its calculator is null; preCalculateRow catches that and returns an
     * empty row.
     */
    private val rowInfoCalculator: RowInfoCalculator<ConversationRowInfo>
        get() = navDoc!!.rowInfoCalculator!!

    // Id of the last message shown, or an empty string when there is none
    private val previousMessageId: String
        get() {
            return adapter.lastItem?.messageId ?: ""
        }

    /** A chat push's message that the app handles itself reloads the open conversation (ChatMessagePushHandler). */
    private val conversationReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Broadcasts without the message_info extra are ignored.
            val info = intent.getStringExtra("message_info") ?: return
            // The extra holds JSON, read through the shared object mapper into MessageData.
            updateConversation(ObjectMapperFactory.getObjectMapper().readValue(info, DisplayMessageContent.MessageData::class.java))
        }
    }

    override fun onDestroyView() {
        // Pairs with the registration in onCreateView, so the receiver lives only as long as the
        // view.
        Injector.broadcastManager().unregisterReceiver(conversationReceiver)
        super.onDestroyView()
    }

    override fun onStop() {
        DeviceUtils.hideKeyboard(activity, view)
        super.onStop()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflateFragmentView(inflater, container, R.layout.fragment_conversation_nav)

        if (!::adapter.isInitialized) {
            adapter = ConversationAdapter(navDoc, viewModel, allParticipants)
        }

        viewModel.refreshSession()
        NotificationHelper.dismissInAppNotifications()
        Injector.broadcastManager().registerReceiver(conversationReceiver, IntentFilter("notify_or_reload_conversation"))

        // The notification id is the String hashCode of the conversation id, equal for equal ids.
        val tag = conversationId
        val notificationId = if (!TextUtils.isEmpty(tag)) {
            tag.hashCode()
        } else {
            null
        }
        val nm = AppContext.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // a conversation without an id has no notification to cancel
        notificationId?.let { nm.cancel(it) }

        ConversationNavView(this, navDoc, view)
        navView!!.setAdapter(adapter)

        // Sending is only wired when an id exists; otherwise the error is logged and a toast
        // shown, and the button does nothing.
        val conversationId = getConversationId()
        if (conversationId.isNotEmpty()) {
            navView!!.setListener(object : MessageInput.OnButtonClickListener {
                override fun onButtonClick() {
                    // Passes the last shown message id so the new message can be placed after it.
                    viewModel.sendMessage(navView!!.messageText, allParticipants, previousMessageId)
                }
            })
        } else {
            Logger.error("No conversation_id found: ${navDoc.dsContext}")
            ErrorNotifier.showToast(1283, "conversation_nav.send_message_failed")
        }

        // Only an empty adapter starts a load; after view re-creation with kept rows, updates come
        // from reloads instead.
        if (adapter.itemCount == 0) {
            navView!!.showLoading()
            sourceLoaderJob = viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                // Without a source loader nothing loads and the loading indicator stays.
                val sourceLoader = navDoc.sourceLoader ?: return@launchWhenCreated
                // On the home screen with delayed preload enabled, loading waits the configured
                // number of milliseconds.
                if (this@ConversationNavFragment.isHome && sourceLoader.delayedPreloadManager.isDelayEnabled()) {
                    val preloadDelay = sourceLoader.configurationManager.loadDelayMillis()
                    delay(preloadDelay)
                }
                // Each emitted list is tagged, then rendered through the view-lifecycle observer;
                // an upstream error is logged and ends the flow.
                sourceLoader.load<List<MutableMap<String, Any>>>()
                    ?.onEach { tagLatestCallStartForUI(it) }
                    ?.catch { Logger.exception(it) }
                    ?.asLiveData()
                    ?.observe(viewLifecycleOwner, Observer { displayPosts(it) })
            }
        }

        // Must follow the nav view's creation, since every observer calls navView!!.
        subscribe()

        return navView!!.view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navView!!.setupInput()
        toolbar?.let { Themer.themeToolbar(it) }
    }

    // Flags the most recent call start entry so the UI can tell it apart
    internal fun tagLatestCallStartForUI(list: List<MutableMap<String, Any>>) {
        // Only the last entry of type callstart is tagged: in [callstart A, message, callstart B]
        // only B gets last = true. The maps are changed in place before display.
        list.lastOrNull { "callstart" == it["type"] }?.let {
            it["last"] = true
        }
    }

    /**
     * Observers are tied to viewLifecycleOwner, so they are dropped with the view and re-added on
     * each onCreateView.
     */
    private fun subscribe() {
        viewModel.errors.observe(viewLifecycleOwner, Observer { t -> navView!!.onError(t) })
        // A null outgoing value is skipped.
        viewModel.outgoing.observe(viewLifecycleOwner, Observer { prireroEventDoc ->
            if (prireroEventDoc != null) {
                onMessageDispatching(prireroEventDoc)
            }
        })
        // The values of these events are ignored; they only trigger a reload or the video call.
        viewModel.incoming.observe(viewLifecycleOwner, Observer { _ -> displayIncomingMessageDoc() })
        viewModel.videoCallRequested.observe(viewLifecycleOwner, Observer { _ -> openOnBoardingDialog() })
    }

    private fun onMessageDispatching(messageDoc: Map<String, Any>) {
        // Adds the row before any server answer and scrolls to the end of the list.
        navView!!.conversationAdapter.addMessage(markAsSending(preCalculateRow(messageDoc)))
        navView!!.scrollToPosition(navView!!.conversationAdapter.itemCount)
    }

    /**
     * Changes and returns the same instance, stamping the sender from the cached event and the
     * current time.
     */
    private fun markAsSending(info: ConversationRowInfo): ConversationRowInfo {
        info.isSending = true
        info.senderPid = viewModel.cache.event.pid
        info.sentAt = TimeProvider.now()
        return info
    }

    fun onDocumentChanged(changedDoc: HashMap<String, Any>?) {
        // Only documents whose fp_type is mail reload the conversation.
        if (changedDoc != null && "mail" == changedDoc["fp_type"]) {
            displayIncomingMessageDoc()
        }
    }

    private fun onNotificationData(notificationType: String, notificationData: HashMap<String, Any>?) {
        //we expect notificationtype = "conversation_update" & notificationData != null
        if ("conversation_update" == notificationType && notificationData != null) {
            displayIncomingMessageDoc()
        }
    }

    /**
     * If there is no notification info or no notificationData map, type stays null and the
     * conversation reloads. With a map, type is set, callstart or callstop refresh the session and
     * reload in its callback, and type then becomes a non-null string, so the final reload is
     * skipped. For event_type message, no reload happens here.
     */
    fun updateConversation(msgData: DisplayMessageContent.MessageData) {
        var type: String? = null
        msgData.notificationJsInfo?.let {
            val eventData = (it.params?.get("notificationData") as? Map<*, *>)
            eventData?.let {
                val data = eventData["event_type"]
                if (data is String) {
                    type = data
                }

                if ("callstart" == type || "callstop" == type) {
                    viewModel.refreshSession { displayIncomingMessageDoc() }
                }
                type = Unit.toString()
            }
        }
        if (type == null) {
            displayIncomingMessageDoc()
        }
    }

    fun displayIncomingMessageDoc() {
        // A missing source loader makes this a no-op.
        navDoc.sourceLoader?.reload()
    }

    fun preCalculateRow(doc: Map<String, Any?>): ConversationRowInfo {
        // A calculator failure is logged and yields an empty row, so one bad document does not
        // drop the whole list.
        return try {
            rowInfoCalculator.preCalculateRow(RenderValues(doc)) as ConversationRowInfo
        } catch (e: Exception) {
            Logger.exception(e)
            ConversationRowInfo()
        }
    }

    override fun onReloadTriggered() {
    }

    protected fun onNotify() {
        reloadPostsList()
    }

    /**
     * Runs in the fragment's scope, not the view's; the list is fully built before setList
     * replaces the adapter contents, and any failure goes to the handler, which logs it.
     */
    protected fun displayPosts(postSources: List<Map<String, Any?>>) {
        val handler = CoroutineExceptionHandler { _, t -> logError(t) }
        val rows = ArrayList<ConversationRowInfo>()
        lifecycleScope.launch {
            try {
                postSources.mapTo(rows) { preCalculateRow(it) }
                adapter.setList(rows)
            } catch (e: Exception) {
                handler.handleException(coroutineContext, e)
            }
        }
    }

    private fun logError(e: Throwable) {
        Logger.exceptionWithMessage(e, "Unable to display message")
    }

    override fun setNavMenu() {
        val menu = toolbar!!.menu
        // In a non-default contrast appearance icons use the primary contrast color; otherwise the
        // theme's navigation_bar.title.font_color, with white when it cannot be parsed.
        val colorStateList = if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
            ColorStateList.valueOf(contrastModeHelper.colorOrDefault(ContrastModeColor.Primary))
        } else {
            ColorStateList.valueOf(ThemeHelper.getInstance().parseColor(getNavThemeDirectives()
                    .path("navigation_bar").path("title").path("font_color")
                    .asText(), Color.WHITE))
        }

        // The Details item needs both participantInteractions and renameChatRoom actions; 2 is
        // MenuItem.SHOW_AS_ACTION_ALWAYS, and order 1 puts it after the video call item.
        if (hasDetailsScreen()) {
            menu.add(0, 0, 1, "Details").apply {
                iconTintList = colorStateList
                setIcon(R.drawable.ic_info)
                setShowAsAction(2)
                setOnMenuItemClickListener {
                    openConversationDetails()
                    true
                }
            }
        }

        // takeIf keeps the check null-safe; the item appears only when enableVideoCalls is true.
        if (navDoc.takeIf { navDoc -> navDoc?.enableVideoCalls == true } != null) {
            menu.add(0, 0, 0, "Video call").apply {
                iconTintList = colorStateList
                setIcon(R.drawable.ic_webcam_white)
                setShowAsAction(2)
                setOnMenuItemClickListener {
                    openOnBoardingDialog()
                    true
                }
            }
        }
    }

    private fun openConversationDetails() {
        NavHostFragment.findNavController(this)
                .navigate(R.id.to_fragment_conversation_detail, NavDocNavigation.buildArguments(navDoc!!, false, true), null)
    }

    private fun hasDetailsScreen(): Boolean {
        return navDoc.actions.participantInteractions != null && navDoc.actions.renameChatRoom != null
    }

    fun reloadPostsList() {
        navDoc!!.sourceLoader?.reload()
    }

    private fun openOnBoardingDialog() {
        // Any picture-in-picture video call is asked to close before the new call activity starts
        // for this session and conversation.
        Injector.pictureInPictureManager().requestClose(PictureInPictureActivities.VideoCall)

        startActivity(
                VideoCallActivity.createIntentWithConversation(requireContext(), viewModel.sessionId, conversationId))
    }
}
