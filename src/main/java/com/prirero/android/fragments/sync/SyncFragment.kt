/*
 * Runs the loading screen shown while an event is activated and loaded, then hands off to the
 * event's home screen. ActivationViewModel emits SyncEvents, and manageSyncAction reacts to each
 * one: it shows progress, runs a lock-gated pre-start step, starts a sponsor rotator, preloads a
 * menu, asks for notification permission, or shows an error. When loading finishes, the navigation
 * to the home or offline home destination is stored in onPermissionChecked, so it runs only after
 * the permission flow ends. The view controller exists only between onCreateView and
 * onDestroyView, and both broadcast receivers live from onCreate to onDestroy. The companion
 * object builds the navigation arguments and holds the string and name decoders used for the
 * filter action and the config key.
 */
package com.prirero.android.fragments.sync

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.media.AudioTrack
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ExpandableListView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.NavAction
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import com.datadog.android.rum.GlobalRumMonitor
import com.datadog.android.rum.RumErrorSource
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.prirero.android.NavDirectionsType
import com.prirero.android.R
import com.prirero.android.PrireRoActivity
import com.prirero.android.domain.data.model.node.NodeInfo
import com.prirero.android.fragments.CoreFragment
import com.prirero.android.fragments.sync.data.ErrorSync
import com.prirero.android.fragments.sync.data.LoadingCompleteSync
import com.prirero.android.fragments.sync.data.OfflineSync
import com.prirero.android.fragments.sync.data.SyncEvent
import com.prirero.android.fragments.sync.data.SyncEventType
import com.prirero.android.fragments.sync.data.SyncParams
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.lock.data.LockCommand
import com.prirero.android.models.navdoc.EnumNavDoc
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.modules.watermark.WatermarkViewModel
import com.prirero.android.utils.ObjectMapperFactory
import java.lang.reflect.Method
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import o.PrireRoUri
import shared.AppConfigStore
import shared.AppLog
import shared.CipherState
import o.EventLockManager
import shared.EventRepository
import shared.ExecutionBypass
import o.NavDocNavigation
import core.AppLockManager as LockManager
import shared.MethodCache
import o.DeviceUtils
import o.PermissionTexts
import o.Permissions
import o.PushRegistrar
import o.ActivationViewModel
import shared.ServiceLocator
import shared.SpotManViewModel
import shared.SpotmanMenuState
import common.ErrorNotifier
import o.LoadingViewController as SyncNavView
import o.SponsorImageRotator

/**
 * The repository defaults to the ServiceLocator event repository. It is read for hasEvent, event
 * and currentEvent, and it is written back once the activation storyboard has been checked.
 */
class SyncFragment(
    private val repository: EventRepository = ServiceLocator.eventRepository()
) : CoreFragment() {

    /**
     * The field is non-null only from onCreateView until onDestroyView, and the navView getter
     * throws a NullPointerException outside that window. Events are observed with
     * viewLifecycleOwner, so manageSyncAction does not run once the view is gone.
     */
    private var navViewField: SyncNavView? = null
    private val navView: SyncNavView get() = navViewField!!

    /**
     * It is scoped to the activity, so the menu preloaded here is still available to the fragments
     * this screen navigates to.
     */
    private val spotManViewModel: SpotManViewModel by activityViewModels()
    private var snackbar: Snackbar? = null
    private var permissionRequest: ActivityResultLauncher<String>? = null
    /**
     * This holds the continuation that runs once the notification permission flow ends.
     * askNotificationPermissions sets it. The launcher callback, the dialog's negative button and
     * the dialog's cancel listener invoke it. onDestroyView clears it so that a late result does
     * nothing.
     */
    private var onPermissionChecked: (() -> Unit)? = null
    private var syncViewModel: ActivationViewModel? = null
    /**
     * It is assigned in onCreate before it is registered, and onDestroy unregisters it, so
     * onDestroy depends on onCreate having run.
     */
    private lateinit var themeUpdateReceiver: BroadcastReceiver

    override fun getViewName(): String = "sync"
    /**
     * Each "before_start_executed" broadcast runs the lock-gated storyboard step again. After the
     * first complete run, isActivationStoryboardChecked turns later runs into no-ops.
     */
    private val beforeStartExecutedReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            safelyExecuteBeforeStartNav()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val helper = ThemeHelper.getInstance()
        // The bundle theme is reset to the default before Themer.reload, so this screen is drawn
        // with the default theme and not with a theme left over from an earlier event.
        helper.bundleTheme = helper.defaultTheme
        Themer.reload()
        hasToolbar = false
        // The receiver is registered in onCreate, not in onCreateView, so it stays active until
        // onDestroy even while no view exists.
        ServiceLocator.broadcastManager().registerReceiver(beforeStartExecutedReceiver, IntentFilter("before_start_executed"))

        themeUpdateReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                navViewField?.applyTheme()
            }
        }
        val broadcastManager = ServiceLocator.broadcastManager()
        val maxVolume = AudioTrack.getMaxVolume()
        // The length is 61 minus the sign of the maximum volume: 60 when the volume is positive,
        // 61 when it is zero and 62 when it is negative.
        val filterActionLength = 61 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)
        val decoded = arrayOfNulls<Any>(1)
        decodeString(filterActionLength, intArrayOf(), decoded)
        // decodeString either puts a String into decoded[0] or throws, so this cast only sees a
        // String. intern returns the canonical instance of the text.
        val filterAction = (decoded[0] as String).intern()
        broadcastManager.registerReceiver(themeUpdateReceiver, IntentFilter(filterAction))

        // The launcher is created in onCreate so it already exists when a permission request is
        // made later. Whatever the user answers, the callback then resumes the stored
        // continuation, so navigation never waits on a granted permission.
        permissionRequest = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                PushRegistrar.registerIfNeeded()
            } else {
                GlobalRumMonitor.get().addError("Pax notification permission refused.", RumErrorSource.LOGGER, null, emptyMap())
            }
            onPermissionChecked?.invoke()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflateThemedView(container, inflater, R.layout.fragment_sync, android.R.style.Theme_Black_NoTitleBar, false)
        // The factory receives this fragment's arguments, which are the Bundle produced by
        // createArguments. The ViewModel is scoped to the fragment and not to the activity.
        syncViewModel = ViewModelProvider(this, ActivationViewModel.Factory(arguments)).get(ActivationViewModel::class.java)
        // Only events for which getContentIfNotHandled returns non-null reach manageSyncAction.
        // The whole SyncEvent is passed on, not the unwrapped content.
        syncViewModel?.eventFlowLiveData?.observe(viewLifecycleOwner, Observer { event: SyncEvent ->
            event.getContentIfNotHandled()?.let {
                manageSyncAction(event)
            }
        })
        // LiveData delivers values only once the view lifecycle is at least STARTED, so
        // navViewField is set before the first event can reach manageSyncAction.
        navViewField = SyncNavView(this, view)
        return navView.view
    }

    /**
     * Each type is cast to its matching data class. If a type arrives with a different class, the
     * cast throws a ClassCastException. Types not listed here are ignored.
     */
    private fun manageSyncAction(syncEvent: SyncEvent) {
        when (syncEvent.type) {
            SyncEventType.OFFLINE -> {
                openHomeFragment((syncEvent as OfflineSync).navDocHome, true)
            }
            SyncEventType.START_ACTIVATION -> {
                navView.setTitle(trHelper.translate("instantiation.activating"))
                navView.showLoading()
            }
            // The sponsor rotator starts only if the current theme's defaults have a "sponsors"
            // entry. It runs at once and then every 2 seconds on the nav view's executor, and
            // onDestroyView shuts that executor down.
            SyncEventType.EVENT_LOADING -> {
                removeBottomBar()
                safelyExecuteBeforeStartNav()
                val defaults = ThemeHelper.getInstance().currentTheme().getDefault()
                if (defaults.get("sponsors") != null) {
                    // A local copy is used so that the executor and the rotator share one nav view
                    // instance.
                    val syncNavView = navView
                    syncNavView.executor.scheduleAtFixedRate(SponsorImageRotator(syncNavView, defaults), 0, 2, TimeUnit.SECONDS)
                }
            }
            // The status bar, the menu preload and the snackbar are handled at once. Opening the
            // home screen is deferred into the permission continuation, which may run only after a
            // dialog or the system prompt closes.
            SyncEventType.EVENT_LOADING_COMPLETE -> {
                updateStatusBarTheme()
                val (navDoc) = syncEvent as LoadingCompleteSync
                preloadSpotmanMenu()
                hideConnectivitySnackbar()
                askNotificationPermissions {
                    openHomeFragment(navDoc, false)
                }
            }
            SyncEventType.ERROR -> {
                // The ErrorSync components are destructured in order as code, translation key and
                // account flag.
                val (uiErrorCode, i18nKey, hasAccount) = syncEvent as ErrorSync
                showErrorDialog(uiErrorCode, i18nKey, hasAccount)
            }
            else -> {}
        }
    }

    /**
     * Nothing happens when there is no view or no insets controller. Dark status bar icons are
     * requested only when the contrast helper reports the Light appearance.
     */
    private fun updateStatusBarTheme() {
        val safeView = view ?: return
        val windowInsetsCompat = ViewCompat.getWindowInsetsController(safeView) ?: return
        windowInsetsCompat.setAppearanceLightStatusBars(ContrastModeHelper.Appearance.Light == ServiceLocator.contrastModeHelper.appearance)
    }

    override fun onResume() {
        super.onResume()
        (activity as? AppCompatActivity)?.supportActionBar?.hide()
    }

    /**
     * The watermark and lock dialog run first, while the activity and parentFragmentManager are
     * still reachable. The executor is then shut down before navViewField is cleared, because
     * navView throws once the field is null.
     */
    override fun onDestroyView() {
        showOrHideWatermark()

        showEventLockEventually()

        permissionRequest = null
        onPermissionChecked = null
        navView.executor?.shutdown()
        navViewField = null
        super.onDestroyView()
    }

    /**
     * The activity-level watermark changes only when an event is loaded and the state is VISIBLE
     * or GONE. Any other state leaves the watermark as it was.
     */
    private fun showOrHideWatermark() {
        if (repository.hasEvent) {
            when (WatermarkViewModel(repository.currentEvent).getWatermarkState()) {
                WatermarkViewModel.WatermarkState.VISIBLE -> {
                    activity?.findViewById<View>(R.id.watermark)?.visibility = View.VISIBLE
                }
                WatermarkViewModel.WatermarkState.GONE -> {
                    activity?.findViewById<View>(R.id.watermark)?.visibility = View.GONE
                }
                else -> {}
            }
        }
    }

    private fun showEventLockEventually() {
        EventLockManager.showLockDialog(parentFragmentManager)
    }

    override fun onDestroy() {
        // requireActivity throws an IllegalStateException if the fragment is no longer attached
        // when onDestroy runs.
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(themeUpdateReceiver)
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(beforeStartExecutedReceiver)
        super.onDestroy()
    }

    private fun preloadSpotmanMenu() {
        val configs = AppConfigStore.getInstance().getConfigs()
        val complexValue = TypedValue.complexToFloat(0)
        // TypedValue.complexToFloat(0) returns 0.0, so the sign term is 0 and the decoded key
        // length is 11.
        val configKeyLength = 11 - (if (complexValue > 0.0f) 1 else if (complexValue == 0.0f) 0 else -1)
        val decoded = arrayOfNulls<Any>(1)
        decodeString(configKeyLength, intArrayOf(), decoded)
        val config = configs[(decoded[0] as String).intern()]
        // The config is mapped and preloaded only if it exists and no menu is loaded yet. A
        // mapping failure is only logged, so navigation goes on without a preloaded menu.
        config?.let {
            if (SpotmanMenuState.isLoaded()) {
                return
            }
            try {
                val navDoc = ObjectMapperFactory.getObjectMapper().convertValue(it, EnumNavDoc::class.java)
                spotManViewModel.preloadMenu(navDoc)
            } catch (e: Exception) {
                AppLog.error("Exception mapping new navdoc")
            }
        }
    }

    private fun hideConnectivitySnackbar() {
        snackbar?.dismiss()
    }

    /**
     * Each call first removes the offline home node and then adds it again, so the graph never
     * holds two copies. The call then attaches a fade action to it and registers the home
     * destination for navDoc before it navigates. After navigation it runs the pre-start step,
     * sets the bypass flag for 500 ms and fires any pending actions for the current event.
     */
    private fun openHomeFragment(navDoc: NavDoc, isOffline: Boolean) {
        val navController = NavHostFragment.findNavController(this)
        val navigatorProvider = navController.navigatorProvider
        val navGraph = navController.graph
        navGraph.findNode(R.id.fragment_offline_home)?.let {
            navGraph.remove(it)
        }
        NavDocNavigation.navigateTo(navigatorProvider, navGraph, NavDirectionsType.FRAGMENT, R.id.fragment_offline_home)
        val options = NavOptions.Builder().apply {
            setEnterAnim(R.anim.fade_in)
            setExitAnim(R.anim.fade_out)
            setPopEnterAnim(R.anim.fade_in)
            setPopExitAnim(R.anim.fade_out)
        }.build()
        // The action is given an empty Bundle of capacity 0 as its default arguments, with fade
        // animations for enter, exit and pop.
        navGraph.putAction(R.id.to_fragment_offline_home, NavAction(R.id.fragment_offline_home, options, Bundle(0)))
        NavDocNavigation.navigateHome(navController.navigatorProvider, navController.graph, navDoc)

        if (isOffline) {
            navController.navigate(NavDocNavigation.ToFragmentOfflineHome(), NavDocNavigation.offlineHomeOptions())
        } else {
            val first = NavDocNavigation.ToFragmentHome(navDoc)
            val builder = NavOptions.Builder()
            // popUpTo on nav_graph with inclusive true clears the whole back stack, including this
            // fragment, so pressing back from home does not return to loading. Saved state is not
            // kept.
            builder.setPopUpTo(R.id.nav_graph, true, false)

            navController.navigate(first, builder.build())
        }

        safelyExecuteBeforeStartNav()
        val eventSessionManager = ServiceLocator.eventSessionManager()
        val prireRoEvent = ServiceLocator.eventRepository().currentEvent
        // shouldBypassExecution is true at once and is reset 500 ms later on the bypass scope.
        // Each call launches its own reset, so a reset from an earlier call can clear the flag
        // before a later call's 500 ms are up.
        ExecutionBypass.apply {
            shouldBypassExecution = true
            scope.launch {
                delay(500)
                shouldBypassExecution = false
            }
        }
        // If the event maps to null, the method returns and the entry stays. Otherwise the list is
        // removed before it is run, so each queued action gets onEventActive only once.
        if (prireRoEvent != null && eventSessionManager.events.containsKey(prireRoEvent)) {
            if (eventSessionManager.events[prireRoEvent] == null) return
            val eventTransactionActions = eventSessionManager.events.remove(prireRoEvent).orEmpty()
            eventTransactionActions.forEach { transactionAction ->
                transactionAction.onEventActive(prireRoEvent)
            }
        }
    }

    /**
     * The continuation is stored before branching because the API 33+ path finishes
     * asynchronously. Below API 33, where POST_NOTIFICATIONS is not a runtime permission, push
     * registration happens directly and the continuation runs synchronously.
     */
    private fun askNotificationPermissions(onPermissionChecked: () -> Unit) {
        this.onPermissionChecked = onPermissionChecked
        if (DeviceUtils.isAtLeastTiramisu()) {
            requestNotificationPermission()
        } else {
            PushRegistrar.registerIfNeeded()
            onPermissionChecked()
        }
    }

    private fun requestNotificationPermission() {
        if (showPrePermissionRequestDialog()) return

        // Request permission only if not displaying the pre-request dialog
        permissionRequest?.launch(Manifest.permission.POST_NOTIFICATIONS, null)
    }

    /**
     * This returns true only when a special permission text exists and notifications are not yet
     * allowed. In that case the OK button launches the request, and both Cancel and dismissal
     * resume the continuation without it. If the permission is already granted, it returns false
     * and the caller launches the request anyway.
     */
    private fun showPrePermissionRequestDialog(): Boolean {
        if (PermissionTexts.hasSpecialEntry()) {
            if (!Permissions.hasPermissions(Manifest.permission.POST_NOTIFICATIONS)) {
                MaterialAlertDialogBuilder(requireContext(), R.style.CustomDialogTheme)
                    .setTitle(PermissionTexts.Permission.Notifications.request())
                    .setPositiveButton(trHelper.translate("general.ok")) { _, _ ->
                        permissionRequest?.launch(Manifest.permission.POST_NOTIFICATIONS, null)
                    }
                    .setNegativeButton(trHelper.translate("general.cancel")) { _, _ ->
                        onPermissionChecked?.invoke()
                    }
                    .setOnCancelListener { _ ->
                        onPermissionChecked?.invoke()
                    }
                    .setMessage(PermissionTexts.Permission.Notifications.description())
                    .create()
                    .show()
                return true
            }
        }
        return false
    }

    /**
     * When the error dialog closes, a user with an account ends the whole activity, and a user
     * without one is returned to the previous back stack entry.
     */
    private fun showErrorDialog(uiErrorCode: Int, i18nKey: String, hasAccount: Boolean) {
        ErrorNotifier.showErrorDialog(parentFragmentManager, uiErrorCode, i18nKey) {
            if (hasAccount) {
                activity?.finish()
            } else {
                NavHostFragment.findNavController(this).popBackStack()
            }
        }
    }

    private fun removeBottomBar() {
        (activity as? PrireRoActivity)?.removeBottomBar()
    }

    /**
     * When a lock is enabled and dispatch reports false, the set-lock dialog is shown and the
     * storyboard step waits for its dismiss listener. In every other case it runs at once.
     * dispatch must return a Boolean, or the cast throws.
     */
    private fun safelyExecuteBeforeStartNav() {
        if (LockManager.getInstance().isLockEnabled()) {
            LockManager.getInstance()
            if (!(LockManager.dispatch(arrayOf<Any?>(), -454851908, 454851909, System.currentTimeMillis().toInt()) as Boolean)) {
                LockManager.getInstance().showLock(LockCommand.SHOW_SET_LOCK, parentFragmentManager)
                LockManager.getInstance().setDismissListener {
                    executeBeforeStartNav()
                }
                return
            }
        }
        executeBeforeStartNav()
    }

    /**
     * This returns early when there is no event, when the storyboard was already checked for this
     * event, or when the config key is missing. The config value must be a Map, or the cast
     * throws.
     */
    private fun executeBeforeStartNav() {
        if (!repository.hasEvent) return
        val event = repository.event
        if (event.isActivationStoryboardChecked) return

        if (!AppConfigStore.getInstance().getConfigs().containsKey(ACTIVATION_STORYBOARD_CONFIG_KEY)) return
        val configJson = AppConfigStore.getInstance().getConfigs()[ACTIVATION_STORYBOARD_CONFIG_KEY]!!

        (configJson as Map<*, *>).apply {
            val document = get(DOC_KEY)
            // A document takes precedence over edit_profile. The profile script runs only when
            // edit_profile is exactly Boolean true, and a string "true" is not enough.
            if (document != null) {
                PrireRoUri.fromMethodCall(
                    mapOf(
                        "method" to OPEN_DOC_KEY,
                        "params" to document
                    )
                ).toFunction().execute(this@SyncFragment)
            } else if (get(EDIT_PROFILE_KEY) == true) {
                PrireRoUri.fromMethodCall(
                    mapOf(
                        "method" to RUN_SCRIPT_KEY,
                        "params" to mapOf(
                            PATH_KEY to ACTION_EDIT_PROFILE_KEY
                        )
                    )
                ).toFunction().execute(this@SyncFragment)
            }
        }

        // The flag is set even when neither branch ran, so a config without a document or profile
        // flag is not evaluated again for this event. The save runs asynchronously on the
        // ServiceLocator scope.
        event.isActivationStoryboardChecked = true
        ServiceLocator.scope.launch {
            repository.saveEvent(event)
        }
    }

    companion object {
        const val NAV_NAME = "instantiation_nav"
        const val OPEN_FROM_LOGIN_SCREEN_ARG = "open_from_login_screen"
        const val LOAD_OFFLINE_DATA = "load_offline_data"
        const val IS_INVITATION = "is_invitation"
        const val FROM_DEEPLINK = "from_deeplink"

        const val ACTIVATION_STORYBOARD_CONFIG_KEY = "actstoryboard_config"
        const val DOC_KEY = "document"
        const val EDIT_PROFILE_KEY = "edit_profile"
        const val ACTION_EDIT_PROFILE_KEY = "actions/edit-profile"
        const val OPEN_DOC_KEY = "openDocument"
        const val RUN_SCRIPT_KEY = "runscript"
        const val PATH_KEY = "path"

        /**
         * stringKey is set by init when the companion is first loaded, so decodeString finds it
         * already assigned.
         */
        private var stringKey: IntArray? = null
        private val nameTable = byteArrayOf()

        init {
            initStringKey()
        }

        private fun initStringKey() {
            stringKey = intArrayOf()
        }

        // Decodes an encoded string literal of the given length into out[0].
        private fun decodeString(length: Int, encoded: IntArray, out: Array<Any?>) {
            // Both copies of stringKey are mapped word by word through a reflected static
            // Int-to-Int method. The size of the first copy fixes the number of round keys, and
            // the second copy fills them. Each block of two ints then becomes four chars through
            // 16 Feistel-style rounds. Afterwards the first length chars are returned.
            val state = CipherState()
            val block = CharArray(4)
            val decoded = CharArray(encoded.size * 2)
            var firstKey = stringKey
            if (firstKey != null) {
                val firstSize = firstKey.size
                val words = IntArray(firstSize)
                for (index in 0 until firstSize) {
                    val word = firstKey[index]
                    words[index] = try {
                        // The Method object is cached under a fixed int id, so the reflective
                        // lookup happens once and later words reuse it.
                        var method = MethodCache.cache.get(-1600189549)
                        if (method == null) {
                            val owner = MethodCache.loadClass(
                                (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 24,
                                ((ViewConfiguration.getMinimumFlingVelocity() shr 16) + 41006).toChar(),
                                1231 - (ViewConfiguration.getScrollBarSize() shr 8)
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeName(0, 0, 3, name)
                            method = owner.getMethod(name[0] as String, Int::class.java)
                            MethodCache.cache.put(-1600189549, method)
                        }
                        (method as Method).invoke(null, word) as Int
                    } catch (e: Throwable) {
                        // InvocationTargetException is unwrapped, so callers see the exception the
                        // reflected method threw and not the reflection wrapper.
                        throw e.cause ?: e
                    }
                }
                firstKey = words
            }
            val size = firstKey!!.size
            val roundKeys = IntArray(size)
            var secondKey = stringKey
            if (secondKey != null) {
                val secondSize = secondKey.size
                val words = IntArray(secondSize)
                for (index in 0 until secondSize) {
                    val word = secondKey[index]
                    words[index] = try {
                        var method = MethodCache.cache.get(-1600189549)
                        if (method == null) {
                            val classIndex = 23 - TextUtils.indexOf("", '0', 0)
                            val complexValue = TypedValue.complexToFloat(0)
                            val owner = MethodCache.loadClass(
                                classIndex,
                                ((if (complexValue > 0.0f) 1 else if (complexValue == 0.0f) 0 else -1) + 41006).toChar(),
                                1231 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeName(0, 0, 3, name)
                            method = owner.getMethod(name[0] as String, Int::class.java)
                            MethodCache.cache.put(-1600189549, method)
                        }
                        (method as Method).invoke(null, word) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                secondKey = words
            }
            // Only size words are copied, where size comes from the first mapped copy, so the
            // second copy must hold at least that many words.
            System.arraycopy(secondKey, 0, roundKeys, 0, size)
            state.position = 0
            // state.position is never assigned in this loop body. It changes only through the
            // calls that receive state, which decide when the loop ends.
            while (state.position < encoded.size) {
                block[0] = (encoded[state.position] shr 16).toChar()
                block[1] = encoded[state.position].toChar()
                block[2] = (encoded[state.position + 1] shr 16).toChar()
                block[3] = encoded[state.position + 1].toChar()
                state.left = (block[0].code shl 16) + block[1].code
                state.right = (block[2].code shl 16) + block[3].code
                // The round keys are permuted before and after each block, so each block is
                // processed with a different key order.
                CipherState.permuteKey(roundKeys)
                for (round in 0 until 16) {
                    // Each round XORs the left half with that round's key, passes the result
                    // through the round function, and uses the reflected combiner to produce the
                    // new right half. The old right half becomes the new left half.
                    state.left = state.left xor roundKeys[round]
                    val mixed = CipherState.roundFunction(state.left)
                    val next = try {
                        var method = MethodCache.cache.get(-911864574)
                        if (method == null) {
                            val classIndex = ExpandableListView.getPackedPositionType(0L) + 31
                            val uptime = SystemClock.uptimeMillis()
                            val owner = MethodCache.loadClass(
                                classIndex,
                                (42643 - (if (uptime < 0L) -1 else if (uptime == 0L) 0 else 1)).toChar(),
                                Color.alpha(0) + 1112
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeName(0, 0, 2, name)
                            method = owner.getMethod(
                                name[0] as String,
                                Any::class.java,
                                Int::class.java,
                                Any::class.java,
                                Any::class.java
                            )
                            MethodCache.cache.put(-911864574, method)
                        }
                        (method as Method).invoke(null, state, mixed, state, state) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    state.left = state.right
                    state.right = next
                }
                // The last round's swap is undone, and keys 16 and 17 are XORed into the halves.
                // At least 18 round keys must therefore exist whenever a block is processed.
                val swap = state.left
                state.left = state.right
                state.right = swap
                state.right = state.right xor roundKeys[16]
                state.left = state.left xor roundKeys[17]
                block[0] = (state.left ushr 16).toChar()
                block[1] = state.left.toChar()
                block[2] = (state.right ushr 16).toChar()
                block[3] = state.right.toChar()
                CipherState.permuteKey(roundKeys)
                // Each block writes four chars starting at position * 2, which is two chars for
                // each encoded int.
                decoded[state.position * 2] = block[0]
                decoded[state.position * 2 + 1] = block[1]
                decoded[state.position * 2 + 2] = block[2]
                decoded[state.position * 2 + 3] = block[3]
                try {
                    var method = MethodCache.cache.get(-404527564)
                    if (method == null) {
                        val owner = MethodCache.loadClass(
                            4 - View.MeasureSpec.getMode(0),
                            (KeyEvent.getMaxKeyCode() shr 16).toChar(),
                            TextUtils.indexOf("", '0') + 1152
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeName(0, 0, 0, name)
                        method = owner.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        MethodCache.cache.put(-404527564, method)
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Only the first length chars are returned, and decoded must hold at least that many
            // chars.
            out[0] = String(decoded, 0, length)
        }

        // Rebuilds a reflected member name from the name table into out[0].
        private fun decodeName(first: Byte, second: Short, third: Int, out: Array<Any?>) {
            // Decoding stops once index reaches last, which is -2 * first, so the result has 1 - 2
            // * first bytes. Each byte after the first is the previous running value minus the
            // next table byte, and the bytes are read as ISO-8859-1.
            val doubled = first * 2
            var current = third + 113
            val table: ByteArray? = nameTable
            var offset = 4 - second * 3
            val bytes = ByteArray(1 - doubled)
            val last = 0 - doubled
            var index: Int
            // Without a table, the starting value is negated and shifted by last, and the table
            // offset moves forward by one.
            if (table == null) {
                offset++
                current = -current + last
                index = 0
            } else {
                index = 0
            }
            while (true) {
                bytes[index] = current.toByte()
                val next = index + 1
                if (index == last) {
                    out[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                val value = table!![offset]
                offset++
                current = -value + current
                index = next
            }
        }

        /**
         * The arguments are built again on each read of the property, so changes to the captured
         * values after creation do not matter, since the values themselves are captured.
         */
        @JvmStatic
        fun syncFragmentDirections(
            activationCode: String,
            parentNodePid: String?,
            nodeId: String?,
            loadingParams: SyncParams?,
            activationPlus: NodeInfo.ActivationPlus?,
            isFromDeeplink: Boolean = false
        ): NavDirections = object : NavDirections {
            override val actionId: Int
                get() = R.id.to_fragment_sync
            override val arguments: Bundle
                get() = createArguments(activationCode, parentNodePid, nodeId, loadingParams, activationPlus, isFromDeeplink)
        }

        fun createArguments(
            activationCode: String,
            parentNodePid: String?,
            nodeId: String?,
            loadingParams: SyncParams?,
            activationPlus: NodeInfo.ActivationPlus?,
            isFromDeeplink: Boolean
        ): Bundle {
            // This is true when an ActivationPlus is given or when loadingParams reports an
            // event-list origin. A null loadingParams counts as false. The value is stored under
            // OPEN_FROM_LOGIN_SCREEN_ARG.
            val isOpenedFromTheEventList = activationPlus != null || loadingParams?.isOpenedFromTheEventList() == true

            // When loadingParams or activationPlus is null, the matching entries are stored as
            // null values and not omitted. Readers therefore see the keys with null values.
            return bundleOf(
                "activation_code_arg" to activationCode,
                "" to parentNodePid,
                "pid_arg" to nodeId,
                "fullscreen" to true,
                IS_INVITATION to loadingParams?.isInvitation(),
                OPEN_FROM_LOGIN_SCREEN_ARG to isOpenedFromTheEventList,
                "pax_field_label_arg" to activationPlus?.getPaxField(),
                "pax_field_value_arg" to activationPlus?.getPaxValue(),
                LOAD_OFFLINE_DATA to loadingParams?.shouldLoadOfflineData(),
                FROM_DEEPLINK to isFromDeeplink
            )
        }
    }
}
