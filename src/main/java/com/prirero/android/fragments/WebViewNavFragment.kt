/*
 * Hosts a Compose screen that shows a pooled WebView for the view model's document state, under an
 * optional top bar built from the nav doc's actions plus a video call button. Reloads, broadcast
 * and notification payloads, and URL loads are appended as BreakoutEvent entries to the view
 * model's breakoutEvents list, and only AutoJoin is acted on here. While resumed, the fragment
 * listens for local broadcasts and installs schedule and cancel signal listeners keyed by the
 * page's model_id. The window's soft input mode is saved when the view is created and restored
 * when it is destroyed.
 */
package com.prirero.android.fragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Call
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.findNavController
import app.BreakoutEvent
import app.WebViewNavViewModel
import app.WebViewState
import coil.compose.rememberAsyncImagePainter
import com.fasterxml.jackson.core.JsonProcessingException
import com.prirero.android.R
import com.prirero.android.appreload.BaseAppReloadReceiver
import com.prirero.android.di.PictureInPictureActivities
import com.prirero.android.fragments.utils.NavFrg
import com.prirero.android.models.navdoc.WebViewNavDoc
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.ReloadTriggers
import common.NotifyingAppReloadReceiver
import common.SignalManager
import common.TemplateRenderer
import core.Repository
import java.util.HashMap
import java.util.UUID
import kotlinx.coroutines.launch
import o.ImageLoader
import o.NavigationArgs
import o.PrireRoUri
import o.UrlLoader
import o.VideoCallActivity
import o.WebViewPool
import o.bindWebView
import shared.AppTheme
import shared.ErrorLogger
import shared.Injector
import androidx.compose.ui.Modifier

/**
 * Every constructor parameter has a default from Injector, so Kotlin also emits a no-argument
 * constructor that the framework can use when it recreates the fragment.
 */
class WebViewNavFragment constructor(
	val repository: Repository = Injector.repository(),
	val webSocketManager: SignalManager = Injector.signalManager(),
	val localBroadcaster: LocalBroadcastManager = Injector.broadcastManager(),
) : NavFrg<WebViewNavDoc>(), UrlLoader {

	/**
	 * Window soft input mode captured in onViewCreated; it stays 0 when there is no activity or
	 * window, and restoreSoftInputMode writes back whatever is stored.
	 */
	private var currentSoftInputMode: Int = 0

	/**
	 * The factory gets this fragment and its arguments when the view model is first created.
	 */
	private val viewModel: WebViewNavViewModel by viewModels {
		WebViewNavViewModel.Factory(this, arguments)
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?,
	): ComposeView {
		return ComposeView(requireContext()).apply {
			// The composition is disposed when the view detaches from the window or is released
			// from a pool.
			setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool)
			setContent {
				// Only the oldest pending event is handled here
				viewModel.breakoutEvents.value.firstOrNull()?.let { event ->
					when (event) {
						BreakoutEvent.AutoJoin -> {
							// AutoJoin is consumed right after opening. The other event types
							// are not consumed here and stay in the queue.
							openVideoActivity()
							// The event's timestamp identifies the entry to drop, so the next
							// recomposition does not find the same AutoJoin at the head again.
							viewModel.removeBreakouts(event.timestamp)
						}
						is BreakoutEvent.EvaluateJavascript -> Unit
						BreakoutEvent.Reload -> Unit
						is BreakoutEvent.LoadUrl -> Unit
					}
				}
				AppTheme {
					Scaffold(
						Modifier.fillMaxSize(),
						topBar = {
							if (hasToolbar) {
								// Reading the state inside topBar means a change in breakout
								// availability recomposes the bar and shows or hides the call
								// button.
								val breakoutMenuVisible = viewModel.breakoutAvailable.value
								TopAppBar(
									{ Text(title.orEmpty()) },
									navigationIcon = if (hasNavIcon) {
										{ IconButton({ findNavController().navigateUp() }) { Icon(Icons.Filled.ArrowBack, "back") } }
									} else {
										null
									},
									actions = {
										for (action in navDoc.navigationBarActions) {
											// Actions with an icon URL are drawn as a 24dp image
											// tinted with the bar's content color and tagged with
											// the action path; actions without one fall back to a
											// clickable title.
											val onClick = { handleNavigationAction(action) }
											if (!action.iconUrl.isNullOrEmpty()) {
												val iconTint = LocalContentColor.current
												val painter = rememberAsyncImagePainter(ImageLoader.resolveUrl(action.iconUrl, isIcon = true))
												IconButton(onClick) {
													Image(
														painter,
														action.title,
														Modifier.width(24.dp).height(24.dp)
															.semantics(false) { role = Role.Image }
															.testTag(action.path.orEmpty()),
														colorFilter = ColorFilter.tint(iconTint),
													)
												}
											} else {
												Text(action.title.orEmpty(), Modifier.clickable(onClick = onClick))
											}
										}
										if (breakoutMenuVisible) {
											// openVideoActivity returns without starting anything
											// when the view model has no breakout id.
											IconButton({ openVideoActivity() }) {
												Icon(Icons.Filled.Call, "video breakout")
											}
										}
									},
								)
							}
						},
					) {
						val pageState = viewModel.documentState.value
						if (pageState is WebViewState.PrireRoWebView) {
							// remember keeps one WebView per composition entry; its int id is the
							// UUID's high 64 bits truncated to 32 bits.
							val webView = remember {
								WebViewPool.getInstance().obtain(
									this@apply.context,
									pageState.url,
									pageState.requestParams,
									false,
									UUID.randomUUID().mostSignificantBits.toInt(),
								)
							}
							// Requested URLs are opened in a custom tab on the UI thread, and
							// script messages are parsed as PrireRoUri links and run with this
							// fragment as target.
							webView.bindWebView(
								viewModel = viewModel,
								properties = pageState,
								onUrlRequested = { uri: Uri? ->
									activity?.runOnUiThread {
										findNavController().navigate(R.id.to_custom_tab, NavigationArgs.bundleFromUri(uri!!), null)
									}
								},
								onScriptMessage = { link: String ->
									PrireRoUri.parse(link).toFunction().execute(this@WebViewNavFragment)
								},
							)
						} else {
							// A spinner shows until the document state becomes a PrireRoWebView.
							CircularProgressIndicator()
						}
					}
				}
			}
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// The mode must be saved before it is replaced with adjust-resize; in the other order
		// onDestroyView would restore adjust-resize instead of the previous mode.
		saveCurrentSoftKeyboardInputMode()
		setSoftKeyboardInputMode()
	}

	override fun onResume() {
		super.onResume()
		// The receiver is registered here and unregistered in onPause, so broadcasts reach the
		// page only while resumed.
		localBroadcaster.registerReceiver(webViewBroadCastReceiver, IntentFilter(NOTIFY_WEB_VIEW_BROADCAST))
		// Any earlier delayed job is cancelled before a new one starts, so only one runs; it lives
		// in viewModelScope and may survive a configuration change.
		viewModel.delayJob?.cancel()
		viewModel.delayJob = viewModel.viewModelScope.launch { viewModel.buildDelayedApply() }

		// Listeners are installed only when the nav doc's model_id is a String; the nav doc must
		// already be set on the view model.
		val modelId = viewModel.navDoc!!.pageParams[MODEL_ID_KEY] as? String
		if (modelId != null) {
			// Existing handlers are cleared first, so repeated resumes do not stack listeners. For
			// model_id "42" the schedule listener gets "videoCalls_schedule_42" and
			// "videoCalls/schedule/42".
			viewModel.clearHandlers()
			val scheduleListener = viewModel.BreakoutIdHandler(
				String.format("videoCalls_schedule_%s", modelId),
				String.format("videoCalls/schedule/%s", modelId),
			)
			viewModel.webSocketManager.addSignalListener(scheduleListener)
			viewModel.pendingHandler = scheduleListener
			val cancelListener = viewModel.SessionEndHandler(
				String.format("videoCalls_cancel_%s", modelId),
				String.format("videoCalls/cancel/%s", modelId),
			)
			viewModel.webSocketManager.addSignalListener(cancelListener)
			viewModel.eventHandler = cancelListener
		}
	}

	override fun onPause() {
		super.onPause()
		localBroadcaster.unregisterReceiver(webViewBroadCastReceiver)
	}

	override fun onStop() {
		super.onStop()
		// On a configuration change the job keeps running, and onResume replaces it anyway.
		if (activity?.isChangingConfigurations == false) {
			viewModel.delayJob?.cancel()
			viewModel.delayJob = null
		}
	}

	override fun onDestroyView() {
		super.onDestroyView()
		viewModel.delayJob?.cancel()
		viewModel.delayJob = null
		viewModel.clearHandlers()
		// The activity is still attached during onDestroyView, so requireActivity does not throw
		// here.
		restoreSoftInputMode(requireActivity())
	}

	private fun saveCurrentSoftKeyboardInputMode() {
		currentSoftInputMode = activity?.window?.attributes?.softInputMode ?: 0
	}

	private fun setSoftKeyboardInputMode() {
		activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
	}

	private fun restoreSoftInputMode(activity: FragmentActivity) {
		activity.window.setSoftInputMode(currentSoftInputMode)
	}

	override fun getReloadTriggers(): ReloadTriggers =
		super.getReloadTriggers().apply {
			// The registration status notice is added on top of the base triggers.
			addTimerOrInAppNotice(NOTIFY_REGISTRATION_STATUS)
		}

	/**
	 * Document changes and plain notifies both queue a reload; named notifications with data go to
	 * onNotificationData.
	 */
	override fun getAppReloadReceiver(): BaseAppReloadReceiver {
		return object : NotifyingAppReloadReceiver() {
			override fun onDocumentChanged(doc: HashMap<String, Any>) {
				this@WebViewNavFragment.onReloadTriggered()
			}

			override fun onNotify() {
				this@WebViewNavFragment.onReloadTriggered()
			}

			override fun onNotificationData(pushName: String, map: HashMap<String, Any>) {
				this@WebViewNavFragment.onNotificationData(pushName, map)
			}

			override fun onReceive(context: Context?, intent: Intent?) {
				super.onReceive(context, intent)
			}
		}
	}

	private fun onNotificationData(
		notificationType: String,
		notificationData: HashMap<String, Any>,
	) {
		// The session id must equal the page's model_id, e.g. "42" and "42", or the notice is
		// ignored. A missing or non-Boolean is_registered counts as false and hides the breakout
		// menu.
		if (notificationType == NOTIFY_REGISTRATION_STATUS) {
			val predictedModelId = navDoc.pageParams[MODEL_ID_KEY]
			val sessionId = notificationData[SESSION_ID_KEY] as? String
			if (sessionId != predictedModelId) return

			val isRegistered = notificationData[IS_REGISTERED_KEY] as? Boolean ?: false
			viewModel.isRegistered = isRegistered
			showVideoBreakoutMenu(isRegistered)
		} else if (notificationType == NOTIFY_WEB_VIEW_BROADCAST) {
			runOnNotificationJs(notificationData)
		} else {
			// Any other notification type just queues a reload.
			onReloadTriggered()
		}
	}

	override fun onReloadTriggered() {
		// Adding to the list builds a new list, so assigning it changes the state value and
		// observers see the new event.
		viewModel.breakoutEvents.value = viewModel.breakoutEvents.value + BreakoutEvent.Reload
	}

	private val webViewBroadCastReceiver = object : BroadcastReceiver() {
		override fun onReceive(context: Context, intent: Intent) {
			val bundle = intent.extras
			if (bundle != null) {
				val data = bundle.getSerializable(DATA_WEB_VIEW_BROADCAST) as HashMap<String, Any>?
				if (data != null) {
					runOnNotificationJs(data)
				}
			}
		}
	}

	fun runOnNotificationJs(data: Map<String, Any?>) {
		try {
			// Serializing first means a JsonProcessingException is logged below and no event is
			// queued.
			val dataJson = ObjectMapperFactory.getObjectMapper().writeValueAsString(data)
			val script = navDoc.onNotificationJsTemplate

			// A null or empty template means the page takes no notification script, and nothing is
			// queued.
			if (TextUtils.isEmpty(script)) return
			// The JSON string is bound to "data" in the template, e.g. {"a":1} fills the data
			// placeholder with that text.
			val populateScript = TemplateRenderer.render(script, mapOf("data" to dataJson))
			viewModel.breakoutEvents.value = viewModel.breakoutEvents.value + BreakoutEvent.EvaluateJavascript(populateScript)
		} catch (error: JsonProcessingException) {
			ErrorLogger.log(error, "Unable to deliver notification to webview: $data")
		}
	}

	/**
	 * True unless the nav doc is marked no-cache.
	 */
	private fun shouldCache(): Boolean = !navDoc.isNoCache

	private fun showVideoBreakoutMenu(visible: Boolean) {
		viewModel.refreshBreakout(visible)
	}

	private fun openVideoActivity() {
		// Any picture-in-picture video call is asked to close before the new call activity starts
		// with the resolved id.
		val callId = viewModel.resolveBreakoutId() ?: return
		Injector.pictureInPictureManager().requestClose(
			PictureInPictureActivities.VideoCall,
		)
		VideoCallActivity.createIntent(requireContext(), callId).run {
			startActivity(this)
		}
	}

	override fun loadUrlOnTarget(url: String) {
		// A URL such as "javascript:foo()" is queued whole as EvaluateJavascript; any other string
		// becomes a LoadUrl event.
		viewModel.breakoutEvents.value = viewModel.breakoutEvents.value + if (url.startsWith("javascript:")) BreakoutEvent.EvaluateJavascript(url) else BreakoutEvent.LoadUrl(url)
	}

	companion object {

		/**
		 * Public action and extra names for the local broadcast; the private keys name the
		 * registration notice and fields read from notification payloads and page params.
		 */
		const val NOTIFY_WEB_VIEW_BROADCAST = "webview:notify"
		const val DATA_WEB_VIEW_BROADCAST = "webview:data"
		private const val NOTIFY_REGISTRATION_STATUS = "session_registration:status"
		private const val SESSION_ID_KEY = "sessionId"
		private const val MODEL_ID_KEY = "model_id"
		private const val IS_REGISTERED_KEY = "is_registered"
		protected val TAG = "WebViewNavFragment"
	}

	override fun getViewName(): String = "frontstage-page"
}
