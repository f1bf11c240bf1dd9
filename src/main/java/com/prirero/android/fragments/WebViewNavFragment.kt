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
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.fasterxml.jackson.core.JsonProcessingException
import com.prirero.android.R
import com.prirero.android.appreload.BaseAppReloadReceiver
import com.prirero.android.di.PictureInPictureActivities
import com.prirero.android.fragments.utils.NavFrg
import com.prirero.android.models.navdoc.WebViewNavDoc
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.ReloadTriggers
import java.util.HashMap
import java.util.UUID
import kotlinx.coroutines.launch
import shared.AppTheme
import shared.BreakoutMenuIcon
import shared.ComposeHostView
import shared.CompositionStrategy
import shared.CustomTabArgs
import shared.DataRepository
import shared.Dimension
import shared.ErrorLogger
import o.PrireRoUri
import shared.IconFilter
import shared.IconImage
import shared.Injector
import shared.LabelText
import shared.LoadingIndicator
import shared.LocalBroadcaster
import shared.LocalIconTint
import shared.NotificationReloadReceiver
import shared.PageScaffold
import shared.PageState
import shared.Templates
import shared.ToolbarIconButton
import shared.TopBar
import shared.UiModifier
import o.UrlLoader
import shared.VideoCallActivity
import shared.WebSocketManager
import shared.WebViewContent
import shared.WebViewEvent
import shared.WebViewNavViewModel
import shared.WebViewPool
import shared.fillMaxArea
import shared.height
import shared.remember
import shared.rememberUrlPainter
import shared.resolveIconUrl
import shared.scope
import shared.setIconRole
import shared.tagged
import shared.tappable
import shared.width
import shared.withSemantics

class WebViewNavFragment constructor(
	val repository: DataRepository = Injector.repository(),
	val webSocketManager: WebSocketManager = Injector.webSocketManager(),
	val localBroadcaster: LocalBroadcaster = Injector.localBroadcaster(),
) : NavFrg<WebViewNavDoc>(), UrlLoader {

	private var currentSoftInputMode: Int = 0

	private val viewModel: WebViewNavViewModel by viewModels {
		WebViewNavViewModel.Factory(this, arguments)
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?,
	): ComposeHostView {
		return ComposeHostView(requireContext()).apply {
			// The composition is disposed when the view detaches from the window or is released
			// from a pool.
			setViewCompositionStrategy(CompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool)
			setContent {
				// Only the oldest pending event is handled here
				viewModel.events.value.firstOrNull()?.let { event ->
					when (event) {
						is WebViewEvent.OpenVideoCall -> {
							// OpenVideoCall is consumed right after opening. The other event types
							// are not consumed here and stay in the queue.
							openVideoActivity()
							viewModel.consumeEvent(event.id)
						}
						is WebViewEvent.EvaluateJavascript -> Unit
						WebViewEvent.Reload -> Unit
						is WebViewEvent.LoadUrl -> Unit
					}
				}
				AppTheme {
					PageScaffold(
						UiModifier.fillMaxArea(),
						topBar = {
							if (hasToolbar) {
								val breakoutMenuVisible = viewModel.breakoutMenuVisible.value
								TopBar(
									title,
									onNavigationClick = if (hasNavIcon) {
										{ findNavController().toViewConnectivity() }
									} else {
										null
									},
									actions = {
										for (action in getNavDoc().navigationBarActions) {
											val onClick = { handleNavigationAction(action) }
											if (!action.iconUrl.isNullOrEmpty()) {
												val iconTint = LocalIconTint.current
												val painter = rememberUrlPainter(resolveIconUrl(action.iconUrl))
												ToolbarIconButton(onClick) {
													IconImage(
														painter,
														action.title,
														UiModifier.width(Dimension(24f)).height(Dimension(24f))
															.withSemantics(false) { setIconRole() }
															.tagged(action.path),
														colorFilter = IconFilter.tint(iconTint.toColor()),
													)
												}
											} else {
												LabelText(action.title, UiModifier.tappable(onClick = onClick))
											}
										}
										if (breakoutMenuVisible) {
											ToolbarIconButton({ openVideoActivity() }) {
												BreakoutMenuIcon()
											}
										}
									},
								)
							}
						},
					) {
						val pageState = viewModel.pageState.value
						if (pageState is PageState.Ready) {
							// remember keeps one pooled WebView for this composition, so
							// recomposing never obtains another. The Int id is the UUID's high 64
							// bits truncated to 32.
							val webView = remember {
								WebViewPool.getInstance().obtain(
									this@apply.context,
									pageState.url,
									pageState.headers,
									false,
									UUID.randomUUID().mostSignificantBits.toInt(),
								)
							}
							WebViewContent(
								webView,
								viewModel = viewModel,
								state = pageState,
								onOpenUri = { uri: Uri ->
									activity?.runOnUiThread {
										findNavController().navigate(R.id.to_custom_tab, CustomTabArgs.toBundle(uri), null)
									}
								},
								onFunction = { link: String ->
									PrireRoUri.parse(link).toFunction().execute(this@WebViewNavFragment)
								},
							)
						} else {
							LoadingIndicator()
						}
					}
				}
			}
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// The current mode is saved before ADJUST_RESIZE is applied, so onDestroyView can restore
		// the activity's previous mode.
		saveCurrentSoftKeyboardInputMode()
		setSoftKeyboardInputMode()
	}

	override fun onResume() {
		super.onResume()
		// Registered in onResume and unregistered in onPause, so broadcasts only reach the page
		// while it is resumed.
		localBroadcaster.registerReceiver(webViewBroadCastReceiver, IntentFilter(NOTIFY_WEB_VIEW_BROADCAST))
		viewModel.updatesJob = viewModel.scope.launch { viewModel.collectUpdates() }

		// Only a String model_id registers video call listeners. A missing or non-String value
		// skips registration.
		val modelId = (viewModel.navDoc!! as WebViewNavDoc).pageParams[MODEL_ID_KEY] as? String
		if (modelId != null) {
			// onResume runs on every return to the foreground, so existing listeners are dropped
			// before new ones are added for the same model id.
			viewModel.unsubscribe()
			// A model id of "abc" gives the key "videoCalls_schedule_abc" and the path
			// "videoCalls/schedule/abc". The cancel listener below follows the same pattern.
			val scheduleListener = WebViewNavViewModel.ScheduleListener(
				viewModel,
				String.format("videoCalls_schedule_%s", modelId),
				String.format("videoCalls/schedule/%s", modelId),
			)
			viewModel.webSocketManager.addListener(scheduleListener)
			viewModel.scheduleListener = scheduleListener
			val cancelListener = WebViewNavViewModel.CancelListener(
				viewModel,
				String.format("videoCalls_cancel_%s", modelId),
				String.format("videoCalls/cancel/%s", modelId),
			)
			viewModel.webSocketManager.addListener(cancelListener)
			viewModel.cancelListener = cancelListener
		}
	}

	override fun onPause() {
		super.onPause()
		localBroadcaster.unregisterReceiver(webViewBroadCastReceiver)
	}

	override fun onStop() {
		super.onStop()
		// During a configuration change the ViewModel survives, so the updates job keeps running.
		// onResume then launches a new one.
		if (activity?.isChangingConfigurations == false) {
			viewModel.updatesJob?.cancel()
			viewModel.updatesJob = null
		}
	}

	override fun onDestroyView() {
		super.onDestroyView()
		viewModel.updatesJob?.cancel()
		viewModel.updatesJob = null
		viewModel.unsubscribe()
		restoreSoftInputMode(requireActivity())
	}

	private fun saveCurrentSoftKeyboardInputMode() {
		// Falls back to 0 when there is no activity or window.
		currentSoftInputMode = activity?.window?.attributes?.softInputMode ?: 0
	}

	private fun setSoftKeyboardInputMode() {
		activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
	}

	private fun restoreSoftInputMode(activity: FragmentActivity) {
		activity.window.setSoftInputMode(currentSoftInputMode)
	}

	override fun getReloadTriggers(): ReloadTriggers? =
		super.getReloadTriggers()?.apply {
			// The registration status notice is added on top of the base triggers. If the base
			// returns null, no triggers are set.
			addTimerOrInAppNotice(NOTIFY_REGISTRATION_STATUS)
		}

	override fun getAppReloadReceiver(): BaseAppReloadReceiver {
		return object : NotificationReloadReceiver() {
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
		if (notificationType == NOTIFY_REGISTRATION_STATUS) {
			val predictedModelId = (getNavDoc() as WebViewNavDoc).pageParams[MODEL_ID_KEY]
			val sessionId = notificationData[SESSION_ID_KEY] as? String
			// Only status updates for this page's model id are applied. If both ids are absent,
			// null equals null and the update passes.
			if (sessionId != predictedModelId) return

			// A missing or non-Boolean value counts as not registered.
			val isRegistered = notificationData[IS_REGISTERED_KEY] as? Boolean ?: false
			viewModel.isRegistered = isRegistered
			showVideoBreakoutMenu(isRegistered)
		} else if (notificationType == NOTIFY_WEB_VIEW_BROADCAST) {
			runOnNotificationJs(notificationData)
		} else {
			// Any other notification type reloads the page.
			onReloadTriggered()
		}
	}

	override fun onReloadTriggered() {
		// The list is reassigned rather than mutated, so observers see the change. Events queue in
		// arrival order.
		viewModel.events.value = viewModel.events.value + WebViewEvent.Reload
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
			// The data is serialized before the template is checked. A serialization failure is
			// logged and nothing is queued.
			val dataJson = ObjectMapperFactory.getObjectMapper().writeValueAsString(data)
			val script = getNavDoc().onNotificationJsTemplate

			// A null or empty template queues no script.
			if (TextUtils.isEmpty(script)) return
			// The "data" placeholder in the template is filled with the JSON text of the
			// notification map.
			val populateScript = Templates.populate(script, "data", dataJson)
			viewModel.events.value = viewModel.events.value + WebViewEvent.EvaluateJavascript(populateScript)
		} catch (error: JsonProcessingException) {
			ErrorLogger.log(error, "Unable to deliver notification to webview: $data")
		}
	}

	private fun shouldCache(): Boolean = !getNavDoc().isNoCache

	private fun showVideoBreakoutMenu(visible: Boolean) {
		viewModel.showBreakoutMenu(visible)
	}

	private fun openVideoActivity() {
		// Without a current call id, nothing is opened.
		val callId = viewModel.currentVideoCallId() ?: return
		// Existing picture-in-picture video call activities are closed before the new call starts.
		Injector.pictureInPictureManager().closeActivities(
			PictureInPictureActivities.VideoCall,
		)
		VideoCallActivity.createIntent(requireContext(), callId).run {
			startActivity(this)
		}
	}

	override fun loadUrlOnTarget(url: String) {
		// URLs starting with "javascript:", such as "javascript:foo()", are evaluated as script
		// rather than loaded as pages.
		viewModel.events.value = viewModel.events.value + if (url.startsWith("javascript:")) WebViewEvent.EvaluateJavascript(url) else WebViewEvent.LoadUrl(url)
	}

	companion object {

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
