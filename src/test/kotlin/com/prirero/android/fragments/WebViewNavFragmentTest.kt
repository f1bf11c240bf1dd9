package com.prirero.android.fragments

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.ViewGroup
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.SavedStateHandle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.NavHostFragment
import app.BreakoutEvent
import app.Injection
import app.NoOpPreloadManager
import app.WebViewNavViewModel
import app.WebViewState
import com.prirero.android.PrireRoActivity
import com.prirero.android.R
import com.prirero.android.models.navdoc.WebViewNavDoc
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.runBlocking
import o.LandingPage
import o.PooledWebView
import o.PrireRoUri
import o.WebViewPool
import o.bindWebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.net.URLEncoder

/**
 * The web page screen (navtype webview_nav) shows its NavDoc's page in the pooled web view, hands
 * the page's prirero:// links on as functions and runs what the screen queues for the page.
 * (Opening the screen reaches WebViewNavFragment, but NavFrg.onCreate stops at the hidden home-id
 * lookup of isHomeFragment: its page is drawn here as its onCreateView draws it.)
 */
@RunWith(RobolectricTestRunner::class)
class WebViewNavFragmentTest {

    @get:Rule val landing = LandingPage()
    private val activity get() = landing.activity

    private val page = mapOf(
        "id" to "venue", "navtype" to "webview_nav", "title" to "Venue",
        "url" to "https://demo.eventapp.example/venue", "request_headers" to mapOf("X-Event" to "demo"),
        "on_load_js" to "pageLoaded()",
    )

    /** The page of [viewModel] as the screen draws it; its links go to [onUrl] and [onFunction]. */
    private fun show(viewModel: WebViewNavViewModel, onUrl: (Uri?) -> Unit = {}, onFunction: (String) -> Unit = {}): PooledWebView {
        runBlocking { viewModel.buildDelayedApply() }
        val state = viewModel.documentState.value as WebViewState.PrireRoWebView
        val webView = WebViewPool.getInstance().obtain(activity, state.url, state.requestParams, false, 1)
        activity.addContentView(ComposeView(activity).apply {
            setContent { webView.bindWebView(viewModel = viewModel, properties = state, onUrlRequested = onUrl, onScriptMessage = onFunction) }
        }, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        ShadowLooper.idleMainLooper()
        return webView
    }

    /** Hands the state written here to the composition (as Compose's own snapshot manager does) and runs what follows. */
    private fun settle() = repeat(3) {
        Snapshot.sendApplyNotifications()
        ShadowLooper.idleMainLooper()
    }

    private fun viewModel() = WebViewNavViewModel(
        Injection.eventRepository(), Injection.signalManager(), Injection.configurationManager, NoOpPreloadManager,
        SavedStateHandle(mapOf("nav_doc" to ObjectMapperFactory.getObjectMapper().convertValue(page, WebViewNavDoc::class.java))),
    )

    @Test
    fun aWebPageLoadsItsUrlRunsItsPrireRoLinksAndOpensByOpennav() {
        val screen = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!
        val tabs = mutableListOf<Uri?>()
        val webView = show(viewModel(), { tabs += it }) { link -> PrireRoUri.parse(link).toFunction().execute(screen) }

        assertEquals("https://demo.eventapp.example/venue?cbl=false", shadowOf(webView).lastLoadedUrl)
        assertEquals(mapOf("X-Event" to "demo"), shadowOf(webView).lastAdditionalHttpHeaders)
        val links = shadowOf(webView).webViewClient
        // the event's own pages load in the page
        assertFalse(links.shouldOverrideUrlLoading(webView, "https://demo.eventapp.example/map"))
        // a prirero:// link runs its function (here: the link opens in a custom tab)
        val open = "prirero://openexternaluri?" + URLEncoder.encode("""{"uri":"https://example.com/map"}""", "UTF-8")
        assertTrue(links.shouldOverrideUrlLoading(webView, open))
        ShadowLooper.idleMainLooper()
        assertEquals(Uri.parse("https://example.com/map"), shadowOf(activity).nextStartedActivity.data)
        assertEquals(emptyList<Uri?>(), tabs)

        // opennav of the NavDoc opens this screen (the main looper runs only until the navigation is done)
        val target = "prirero://opennav?" + URLEncoder.encode(ObjectMapperFactory.getObjectMapper().writeValueAsString(page), "UTF-8")
        LocalBroadcastManager.getInstance(activity)
            .sendBroadcast(Intent(PrireRoActivity.EXECUTE_PRIRERO_FUNCTION).putExtra("target", target))
        val looper = shadowOf(Looper.getMainLooper())
        while (activity.navController.currentDestination?.id != R.id.fragment_webview_nav && !looper.isIdle) looper.runOneTask()
        assertEquals(R.id.fragment_webview_nav, activity.navController.currentDestination?.id)
        assertEquals("venue", (activity.navController.currentBackStackEntry?.arguments?.getSerializable("nav_doc") as WebViewNavDoc).id)
    }

    @Test
    fun whatTheScreenQueuesRunsInThePageOldestFirst() {
        val viewModel = viewModel()
        val webView = show(viewModel)
        viewModel.breakoutEvents.value += BreakoutEvent.EvaluateJavascript("notify({})")
        settle()
        assertEquals("notify({})", shadowOf(webView).lastEvaluatedJavascript)

        shadowOf(webView).performSuccessfulPageLoadClientCallbacks()
        viewModel.breakoutEvents.value += listOf(BreakoutEvent.LoadUrl("https://demo.eventapp.example/hall-b"), BreakoutEvent.Reload)
        settle()
        assertEquals("https://demo.eventapp.example/hall-b", shadowOf(webView).lastLoadedUrl)
        // the NavDoc's script runs once the page has loaded
        assertEquals("pageLoaded()", shadowOf(webView).lastEvaluatedJavascript)
        assertEquals(emptyList<BreakoutEvent>(), viewModel.breakoutEvents.value)
        // joining a video call is left to the screen: it stays queued
        viewModel.breakoutEvents.value += BreakoutEvent.AutoJoin
        settle()
        assertEquals(listOf(BreakoutEvent.AutoJoin), viewModel.breakoutEvents.value)
    }
}
