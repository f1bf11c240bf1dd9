/*
 * Backs a video call's participant list and the popup menu shown for one participant. The
 * participants LiveData merges the call coordinator's subscribers and names into id/name pairs,
 * with the local user first. showPaxMenu first collects a business-card state flow for the peer,
 * then builds and shows a PopupMenu whose items route to the private helpers. Those helpers run
 * app scripts through appScriptsExecutor on globalScope. Two of them emit loadingState and wait
 * 500 ms before acting, and startConversation fetches a session to get the recipient id.
 */
package o

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewConfiguration
import android.widget.PopupMenu
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import app.EventHolder
import app.OpenTokHandler
import common.TemplateRenderer
import common.Translations
import com.opentok.android.Stream
import com.prirero.android.R
import com.prirero.android.appscripts.AppScriptsExecutor
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.result.NetworkResult
import java.lang.reflect.Method
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class PaxVideoCallPresenter(
        val repository: EventHolder = ServiceLocator.eventHolder(),
        private val appScriptsExecutor: AppScriptsExecutor = ServiceLocator.appScriptsExecutor,
        private val coordinator: OpenTokHandler = ServiceLocator.getVideoCallManager(),
        val globalScope: CoroutineScope = ServiceLocator.scope,
        private val trHelper: Translations = ServiceLocator.trHelper()
) : ViewModel() {
  /**
   * Translated once at construction and used as the name of the local user's row in participants.
   */
  private val youLabel: String = trHelper.translate("conversation_nav.details.you")
  /**
   * Fired with null before the profile and conversation actions, so observers can react before the
   * script runs.
   */
  val loadingState = SingleLiveEvent<Any?>()
  
  /**
   * Runs at once, with no loadingState signal or delay, unlike the other two menu actions.
   */
  private fun sendBusinessCardRequest(peerId: String) {
    AppScriptInfo(
      "business-cards/send-request",
      mapOf("peerId" to peerId)
    )
      .also { appScriptsExecutor.executeAppScript(it) }
  }
  
  private fun openProfileDocument(peerId: String) {
    globalScope.launch {
      loadingState.send(null)
      delay(500)
      
      AppScriptInfo(
        "actions/open-document",
        mapOf("id" to peerId)
      )
        .also { appScriptsExecutor.executeAppScript(it) }
    }
  }
  
  private fun startConversation(peerId: String) {
    globalScope.launch {
      loadingState.send(null)
      delay(500L)
      val nodeUrl = repository.event.nodeUrl
      val eid = repository.event.eid
      // The profile URL is built by a method that is resolved reflectively and cached
      val url: String = try {
        // The method is keyed by 49116258 in ReflectionCache.methodCache. On a miss the class is
        // resolved, the three-String method is fetched and stored, so later calls skip resolution.
        // It is invoked with a null receiver, so it must be static.
        var method = ReflectionCache.methodCache[49116258]
        if (method == null) {
          method = (ReflectionCache.resolveClass(
            32 - (ViewConfiguration.getScrollBarSize() shr 8),
            (TextUtils.lastIndexOf("", '0', 0) + 1).toChar(),
            View.MeasureSpec.makeMeasureSpec(0, 0) + 1532
          ) as Class<*>)
            .getMethod("effectTypeIsVoIP", String::class.java, String::class.java, String::class.java)
          ReflectionCache.methodCache[49116258] = method
        }
        (method as Method).invoke(null, nodeUrl, eid, peerId) as String
      } catch (e: Throwable) {
        // Reflection wraps an exception thrown by the target, with the real error as its cause.
        // Rethrowing the cause surfaces that error, and the coroutine fails before any session
        // fetch.
        throw e.cause ?: e
      }
      val result = repository.fetchSession(url)
      // For any non-success result nothing happens, and no message screen opens.
      if (result is NetworkResult.Success<*>) {
        // A missing fp_ext_id key still yields a one-element recipients array holding null.
        val fpExtId = (result.data as Map<*, *>)["fp_ext_id"]
        
        AppScriptInfo(
          "actions/open-new-message",
          mapOf("recipients" to arrayOf(fpExtId))
        )
          .also { appScriptsExecutor.executeAppScript(it) }
      }
    }
  }
  
  @SuppressLint("RestrictedApi")
  fun showPaxMenu(view: View, peerId: String, fname: String) {
    globalScope.launch {
      // This flag decides whether the add-to-contacts item is visible. It starts true and becomes
      // false if the flow fails. Each emission carrying a states map sets it true only when the
      // peer's state is "none", e.g. {"states":{"p1":"sent"}} hides the item for p1.
      val loading = Ref.BooleanRef().apply { element = true }
      AppScriptInfo(
        "business-cards/request-states",
        mapOf("peerIds" to arrayOf(peerId))
      )
        .let { appScriptsExecutor.executeAppScriptFlow<Map<String, Any>>(it) }
        .catch { loading.element = false }
        .collect { data: Map<String, Any> ->
          (data["states"] as? Map<String, Any?>)?.let { states ->
            loading.element = "none" == (states[peerId] as? String)
          }
        }
      
      // Reached after collect returns, i.e. after the state flow completes or fails, so the menu
      // uses the final flag.
      val fmt = trHelper.translate("video_calls.labels.open_profile")
      // Substitutes fname into the translated template's fname placeholder.
      val openLabelText = TemplateRenderer.render(fmt, mapOf("fname" to fname))
      
      val contextThemeWrapper = ContextThemeWrapper(view.context, R.style.videoCallPaxPopupMenuStyle)
      PopupMenu(contextThemeWrapper, view).run {
        
        inflate(R.menu.menu_video_call_pax_list)
        @Suppress("RestrictedApi")
        this.setForceShowIcon(true)
        
        menu.findItem(R.id.show_profile)?.run { title = openLabelText }
        menu.findItem(R.id.business_cards)
          ?.run { title = trHelper.translate("video_calls.labels.add_to_contacts") }
        menu.findItem(R.id.send_message)
          ?.run { title = trHelper.translate("video_calls.labels.send_message") }
        menu.findItem(R.id.business_cards)?.run { isVisible = loading.element }
        
        // Every click is consumed by returning true, including unmatched ids, which do nothing.
        setOnMenuItemClickListener { item ->
          when (item.itemId) {
            R.id.show_profile -> openProfileDocument(peerId)
            R.id.business_cards -> sendBusinessCardRequest(peerId)
            R.id.send_message -> startConversation(peerId)
          }
          true
        }
        // Clearing both listeners on dismiss drops the menu's references to these lambdas and the
        // peerId they capture.
        setOnDismissListener { popupMenu ->
          popupMenu.setOnMenuItemClickListener(null)
          popupMenu.setOnDismissListener(null)
        }
        show()
      }
    }
  }
  
  /**
   * A tap on the user's own row's image: it is logged, and no picker opens.
   */
  fun showImagePickerAndHandleAction() {
    Logger.log("video call: own participant image tapped")
  }

  /**
   * Recomputed whenever either flow emits. Screen-share streams are dropped, subscribers without a
   * names entry are skipped and a null name becomes empty. The local row is then inserted at index
   * 0, with an empty id when there is no current event. E.g. subscribers A (camera) and B
   * (screen), with names A→("7", null), give [(pid, youLabel), ("7", "")].
   */
  val participants: LiveData<List<Pair<String, String>>> =
    combine(coordinator.subscribers, coordinator.names) { sources, peerStates ->
      sources
        .filter { it.stream?.streamVideoType != Stream.StreamVideoType.StreamVideoTypeScreen }
        .mapNotNull { peerStates[it]?.let { (id, name) -> id to name.orEmpty() } }
        .toMutableList().also { list: MutableList<Pair<String, String>> ->
          list.add(0, repository.currentEvent.let { it?.pid.orEmpty() to youLabel })
        }
    }
      .asLiveData()
}
