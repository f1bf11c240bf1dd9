package com.prirero.android

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.os.bundleOf
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import androidx.room.withTransaction
import app.AppState
import app.Injection
import app.NotificationHandlers
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.prirero.android.activation.accountlogin.resetpassword.ActivationAccountResetPasswordFragment
import com.prirero.android.activation.landingpage.LandingPageFragment
import com.prirero.android.eventlist.EventListFragment
import com.prirero.android.fragments.ActivationWithScanFragment
import com.prirero.android.fragments.sync.SyncFragment
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.helpers.NotificationHelper
import com.prirero.android.intents.AccountLoginPasswordRecoveryIntent
import com.prirero.android.intents.ActivationIntent
import com.prirero.android.intents.InvitationIntent
import com.prirero.android.intents.PrireRoIntent
import com.prirero.android.intents.ResetAppLockIntent
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.utils.ObjectMapperFactory
import common.Logger
import core.AppLockManager
import core.DeepLinkEventHandler
import kotlinx.coroutines.launch
import o.DeviceUtils
import o.EventSessionManager
import o.findEvent
import o.LockCommandListener
import o.PrireRoUri
import o.SharedFlag
import shared.NotificationHub

/**
 * The launcher activity. It hosts the navigation graph in [PrireRoNavHostFragment], the bottom bar and
 * the loading indicator, and opens the directions that other activities hand it in
 * [NAV_DIRECTIONS_ID] and [NAV_DIRECTIONS_BUNDLE]. It runs the actions that the app broadcasts
 * locally as [EXECUTE_PRIRERO_FUNCTION] on the screen that shows, and opens the app's links.
 */
class PrireRoActivity : AppCompatActivity() {

    /** The bar of the bottom bar's fragment (BottomNavigationNavFragment). */
    private val bottomBar: BottomNavigationView get() = ActivityCompat.requireViewById(this, R.id.bottom_navigation)
    private lateinit var loadingIndicator: ProgressBar

    /** Opens short links: the link's event, if installed, and the scan of its code there. */
    private val deepLinks by lazy {
        // the activity runs the actions that the handler posts, so a link is acted on as it comes
        DeepLinkEventHandler(Injection.appScriptsExecutor, Injection.eventHolder(), Injection.eventSessionManager(), Injection.scope)
            .apply { activationRequested = true }
    }

    /** Shows the app lock when the app comes back after the lock's time since the last unlock. */
    private val lockListener by lazy {
        LockCommandListener(SharedFlag.Holder.getInstance(), AppLockManager.getInstance(), supportFragmentManager)
    }

    val navController: NavController
        get() = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

    /** The screen that shows now: the navigation host's current destination. */
    val currentFragment: Fragment?
        get() = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)?.childFragmentManager?.primaryNavigationFragment

    /**
     * Runs an action on the current screen: the extra "target" is an action URI, "target_object" a
     * method call ({method, params}).
     */
    private val functionReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val target = intent.getStringExtra("target")
            val uri = if (target != null) PrireRoUri.parse(target)
                else PrireRoUri.fromMethodCall(intent.getSerializableExtra("target_object") as? Map<*, *> ?: return)
            try {
                uri.toFunction().execute(currentFragment ?: return)
            } catch (e: Exception) {
                Logger.logError("PrireRoActivity", "Unable to execute action!", e)
            }
        }
    }

    /**
     * An event whose session its node would not renew was taken off the device (app.SessionRenewer):
     * the landing opens when no event is left, else the event list, as the only screen.
     */
    private val teardownReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val directions = if (intent.getBooleanExtra(TEARDOWN_EVENT_TO_LANDING, false)) LandingPageFragment.navDirection()
                else EventListFragment.navDirection(showBackIcon = false)
            navController.navigate(directions, NavOptions.Builder().setPopUpTo(R.id.nav_graph, true).build())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        loadingIndicator = ActivityCompat.requireViewById(this, R.id.loading_indicator)
        LocalBroadcastManager.getInstance(this).registerReceiver(functionReceiver, IntentFilter(EXECUTE_PRIRERO_FUNCTION))
        LocalBroadcastManager.getInstance(this).registerReceiver(teardownReceiver, IntentFilter(TEARDOWN_EVENT))
        if (savedInstanceState == null) handleIntent(intent)
        AppState.track(this)
        // the in-app notices that actions, the socket and pushes post go to the handler of their name
        lifecycleScope.launch {
            NotificationHub.events().inAppFlow.collect { notice ->
                runCatching { NotificationHandlers.show(notice) }.onFailure { Logger.logError("PrireRoActivity", "Unable to show ${notice.action}", it) }
            }
        }
    }

    /**
     * On each start the lock manager takes the app lock's properties (ensureListener), then the lock's listener hears
     * them once, as it is added, and shows the lock if its time has passed.
     */
    override fun onStart() {
        super.onStart()
        AppLockManager.getInstance().ensureListener()
        try {
            AppLockManager.registerObserver(lockListener)
        } catch (e: Exception) {
            Logger.logError("PrireRoActivity", "Unable to show the app lock!", e)
        } finally {
            Injection.lockPropertiesSource().removeObserver(lockListener)
        }
    }

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(functionReceiver)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(teardownReceiver)
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleIntent(intent)
    }

    private fun handleIntent(intent: Intent?) {
        val directionsId = intent?.getIntExtra(NAV_DIRECTIONS_ID, 0) ?: 0
        if (directionsId != 0) {
            navController.navigate(directionsId, intent?.getBundleExtra(NAV_DIRECTIONS_BUNDLE))
        }
        val link = PrireRoIntent(intent)
        if (link.valid && link.type == PrireRoIntent.PrireRoIntentType.ACTIVATION) {
            // An activation link installs and opens the event of its code.
            val code = ActivationIntent(intent).activationCode
            navController.navigate(SyncFragment.syncFragmentDirections(code, null, "", null, null, isFromDeeplink = true))
        }
        if (link.valid && link.type == PrireRoIntent.PrireRoIntentType.INVITATION) {
            // An invitation link keeps its e-mail account and opens the event list, as a scanned invitation does.
            val invitation = InvitationIntent(intent)
            ActivationWithScanFragment.activateInvitation(lifecycleScope, navController, invitation.invitationToken, invitation.email)
        }
        if (link.valid && link.type == PrireRoIntent.PrireRoIntentType.RESET_APP_LOCK) {
            AppLockManager.getInstance().resetLock(ResetAppLockIntent(intent), supportFragmentManager)
        }
        if (link.valid && link.type == PrireRoIntent.PrireRoIntentType.PASSWORD_RECOVERY) {
            // A mailed password-reset link opens the page that sets the account's new password with its token.
            val token = AccountLoginPasswordRecoveryIntent(intent).resetPasswordToken
            navController.navigate(R.id.to_fragment_password_reset, bundleOf(ActivationAccountResetPasswordFragment.TOKEN_ARG to token))
        }
        if (link.valid && link.type == PrireRoIntent.PrireRoIntentType.SHORTLINK) {
            deepLinks.handleIntent(link)
        }
        intent?.getStringExtra(NotificationHelper.APP_SCRIPT_INFO)?.let { runWhenEventShows(intent, it) }
    }

    /**
     * A notification's tap: its app script runs once the notification's event is the shown one, as a kept live app
     * script runs. The extra is taken from the intent, so the script runs once.
     */
    private fun runWhenEventShows(intent: Intent, json: String) {
        intent.removeExtra(NotificationHelper.APP_SCRIPT_INFO)
        val script = ObjectMapperFactory.getObjectMapper().readValue(json, AppScriptInfo::class.java)
        val eid = intent.getStringExtra("event_id")
        val pid = intent.getStringExtra("person_id")
        lifecycleScope.launch {
            val events = Injection.eventHolder()
            val event = events.database.withTransaction { events.findEvent(eid, pid) } ?: return@launch
            Injection.eventSessionManager().addEventListener(event, object : EventSessionManager.EventListener {
                override fun onEventActive(event: PrireRoEvent) {
                    Injection.appScriptsExecutor.executeAppScript(script, null) { Logger.logError("PrireRoActivity", "Unable to run ${script.path}", it) }
                }
            })
        }
    }

    fun showLoadingIndicator(enabled: Boolean) {
        loadingIndicator.visibility = if (enabled) View.VISIBLE else View.GONE
    }

    fun setLoading(loading: Boolean) = showLoadingIndicator(loading)

    fun hideKeyboard() = DeviceUtils.hideKeyboard(this, currentFocus ?: window.decorView)

    /** Hides the system bars and the bottom bar while a fullscreen screen shows. */
    fun setFullscreenMode(fullscreen: Boolean) {
        val controller = WindowCompat.getInsetsController(window, window.decorView)
        if (fullscreen) {
            controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            controller.hide(WindowInsetsCompat.Type.systemBars())
        } else {
            controller.show(WindowInsetsCompat.Type.systemBars())
        }
        bottomBar.visibility = if (fullscreen || bottomBar.menu.size() == 0) View.GONE else View.VISIBLE
    }

    fun removeBottomBar() {
        bottomBar.menu.clear()
        bottomBar.visibility = View.GONE
    }

    /** Called when a lock screen is done: the screens beneath show again as they were. */
    fun onLockDismissed() {
        setFullscreenMode(false)
    }

    companion object {
        const val NAV_DIRECTIONS_ID = "NAV_DIRECTIONS_ID"
        const val NAV_DIRECTIONS_BUNDLE = "NAV_DIRECTIONS_BUNDLE"
        const val EXECUTE_PRIRERO_FUNCTION = "com.prirero.android.EXECUTE_PRIRERO_FUNCTION"
        const val TEARDOWN_EVENT = "SyncActivationUseCase.INTENT_TEARDOWN_EVENT"
        const val TEARDOWN_EVENT_TO_LANDING = "SyncActivationUseCase.INTENT_TEARDOWN_EVENT_TO_LANDING"

        /**
         * Routes a numbered call to the member that its keys name; args[0] is the activity. The third
         * key is handed on by the callers and not needed to choose the member.
         */
        @JvmStatic
        fun dispatch(args: Array<out Any?>, k1: Int, k2: Int, k3: Int): Any? {
            val activity = args[0] as PrireRoActivity
            return when {
                k1 == 1127989635 && k2 == -1127989633 -> activity.onLockDismissed()
                else -> throw IllegalArgumentException("no member for $k1/$k2")
            }
        }

        @JvmStatic
        fun verify(args: Array<out Any?>, k1: Int, k2: Int, k3: Int): Any? = dispatch(args, k1, k2, k3)
    }
}
