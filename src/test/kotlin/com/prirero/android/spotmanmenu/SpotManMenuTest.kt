package com.prirero.android.spotmanmenu

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.DrawerState
import androidx.compose.material.DrawerValue
import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.fasterxml.jackson.databind.node.MissingNode
import com.prirero.android.PrireRoActivity
import com.prirero.android.R
import com.prirero.android.fragments.utils.NavFrg
import com.prirero.android.models.navdoc.EnumNavDoc
import com.prirero.android.spotmanmenu.rows.HeaderRow
import com.prirero.android.spotmanmenu.rows.ItemRow
import com.prirero.android.spotmanmenu.rows.Row
import com.prirero.android.utils.ObjectMapperFactory
import common.ServiceLocator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import menu.MenuState
import menu.MessageEvent
import o.textColor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.net.URLEncoder
import java.time.Duration

/**
 * The SpotMan menu (navtype spotman_nav). Opening it reaches SpotManMenuComposeFragment, whose
 * NavFrg.onCreate stops at the hidden home-id lookup, and its view model stops at the blanked
 * sync-time pattern; so the menu's content is drawn here from a state as the view model would give it.
 */
@RunWith(RobolectricTestRunner::class)
class SpotManMenuTest {

    private lateinit var activity: PrireRoActivity

    private val menu = mapOf("id" to "menu", "navtype" to "spotman_nav", "title" to "Menu",
        "theme" to mapOf("content_view" to mapOf("background_color" to "#FAFAFA")))

    @Before
    fun start() {
        LocalBroadcastManager::class.java.getDeclaredField("mInstance").apply { isAccessible = true }.set(null, null)
        activity = Robolectric.buildActivity(PrireRoActivity::class.java).setup().get()
    }

    /** The menu screen with its document and host, as the navigation gives them. */
    private fun screen(): SpotManMenuComposeFragment {
        val fragment = SpotManMenuComposeFragment()
        NavFrg::class.java.getDeclaredField("_navDoc").apply { isAccessible = true }
            .set(fragment, ObjectMapperFactory.getObjectMapper().convertValue(menu, EnumNavDoc::class.java))
        val host = FragmentManager::class.java.getDeclaredField("mHost").apply { isAccessible = true }.get(activity.supportFragmentManager)
        Fragment::class.java.getDeclaredField("mHost").apply { isAccessible = true }.set(fragment, host)
        return fragment
    }

    private fun show(view: ComposeView): ComposeView {
        activity.setContentView(view)
        settle()
        return view
    }

    /** Hands the state written here to the composition and runs a few frames. */
    private fun settle() = repeat(3) {
        Snapshot.sendApplyNotifications()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    }

    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

    private fun nodes(view: ComposeView) = (view.getChildAt(0) as ViewRootForTest).semanticsOwner.rootSemanticsNode.all()

    private fun texts(view: ComposeView) = nodes(view).mapNotNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() }

    /** The menu's content (rows, loading, syncing) over [state], as MenuNavigationLambda draws it. */
    private fun menuContent(fragment: SpotManMenuComposeFragment, state: androidx.compose.runtime.State<MenuState<List<Row>>>) =
        show(ComposeView(activity).apply {
            setContent {
                val scope: CoroutineScope = rememberCoroutineScope()
                SpotManListContent(fragment, scope, LazyListState(), state).invoke(currentComposer, 0)
            }
        })

    @Test
    fun opennavOpensTheMenuScreenWhoseViewModelStopsAtItsHiddenPattern() {
        val target = "prirero://opennav?" + URLEncoder.encode(ObjectMapperFactory.getObjectMapper().writeValueAsString(menu), "UTF-8")
        LocalBroadcastManager.getInstance(activity)
            .sendBroadcast(Intent(PrireRoActivity.EXECUTE_PRIRERO_FUNCTION).putExtra("target", target))
        val looper = shadowOf(Looper.getMainLooper())
        while (activity.navController.currentDestination?.id != R.id.fragment_spotman_menu && !looper.isIdle) looper.runOneTask()
        assertEquals(R.id.fragment_spotman_menu, activity.navController.currentDestination?.id)
        // the screen's onCreate stops at the hidden home-id lookup (each time the fragment manager tries it)
        repeat(5) { runCatching { ShadowLooper.idleMainLooper() } }

        // the screen's view composes the menu; its view model (rows, refresh, sync) stops at the blanked date pattern
        val fragment = screen()
        val error = runCatching { show(fragment.onCreateView(activity.layoutInflater, null, null) as ComposeView) }.exceptionOrNull()
        val causes = generateSequence(error) { it.cause }.toList()
        assertTrue(causes.joinToString { it.toString() + " at " + it.stackTrace.take(3) },
            causes.any { it is IllegalArgumentException && it.stackTrace.any { e -> e.className == "menu.MenuViewModel" } })
    }

    @Test
    fun theMenusRowsShowAndAnItemRunsItsTargetsUnlessItIsOfflineOnly() {
        val open = "prirero://openexternaluri?uri=https://example.com/venue"
        val rows = listOf<Row>(
            HeaderRow(title = "Event", id = "h"),
            ItemRow(title = "Venue", id = "venue", target = listOf(open), availableOffline = true),
            ItemRow(title = "Agenda", id = "agenda", target = listOf("prirero://opennav?id=agenda")),
        )
        // offline: a row that isn't available offline does nothing
        val view = menuContent(screen(), mutableStateOf(MenuState(rows = rows, isOffline = true)))
        assertTrue(texts(view).toString(), texts(view).containsAll(listOf("Event", "Venue", "Agenda")))

        // a tap on an item sends its targets to the activity, which runs them
        val targets = mutableListOf<String?>()
        LocalBroadcastManager.getInstance(activity).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { targets.add(intent.getStringExtra("target")) }
        }, IntentFilter(PrireRoActivity.EXECUTE_PRIRERO_FUNCTION))
        fun tap(title: String) = nodes(view).first { SemanticsActions.OnClick in it.config && it.config.getOrNull(SemanticsProperties.Text)?.joinToString() == title }
            .config[SemanticsActions.OnClick].action!!.invoke()
        tap("Agenda")
        tap("Venue")
        settle()
        assertEquals(listOf(open), targets)
    }

    @Test
    fun inTheDarkContrastAppearanceTheMenusRowsDrawInItsColours() {
        // as the event's join applies its contrast settings (app/ScrollToTop, out of the build)
        ServiceLocator.contrastModeHelper.applyJson(ObjectMapperFactory.getObjectMapper().readTree("""{"appearance":"dark","foregroundColor2":"#00FF00"}"""))
        try {
            val view = menuContent(screen(), mutableStateOf(MenuState(rows = listOf<Row>(HeaderRow(title = "Event", id = "h")))))
            assertEquals(Color.Green, textColor(view, "Event"))
        } finally {
            ServiceLocator.contrastModeHelper.applyJson(MissingNode.getInstance())
        }
    }

    @Test
    fun aMenuMessageShowsOnceInTheMenusSnackbar() {
        val fragment = screen()
        // the menu's scaffold state, as ContentHeaderLambda remembers it; the messages run as MenuNavigationLambda launches them
        val scaffold = ScaffoldState(DrawerState(DrawerValue.Closed), SnackbarHostState())
        fun run(event: MessageEvent) = CoroutineScope(Dispatchers.Unconfined).launch { SpotManMenuBookmarkAction(scaffold, fragment, event).run(this) }
        run(MessageEvent("sync.cooldown"))
        // a message that comes while one is showing is dropped, not queued
        run(MessageEvent("general.error"))
        assertEquals(fragment.trHelper.translate("sync.cooldown"), scaffold.snackbarHostState.currentSnackbarData?.message)
        scaffold.snackbarHostState.currentSnackbarData!!.dismiss()
        assertNull(scaffold.snackbarHostState.currentSnackbarData)
    }
}
