package app

import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.navdoc.WebViewNavDoc
import com.prirero.android.utils.ObjectMapperFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.EventBackend

/**
 * The web page screen's rules (webview_nav), read through its view model: which URL the page loads
 * and which links stay in the page. (Opening the screen reaches the fragment, but NavFrg.onCreate
 * stops at the hidden home-id lookup of isHomeFragment.)
 */
@RunWith(RobolectricTestRunner::class)
class WebViewNavViewModelTest {


    private fun page(vararg doc: Pair<String, Any>): WebViewNavViewModel {
        val navDoc = ObjectMapperFactory.getObjectMapper()
            .convertValue(mapOf("id" to "page", "navtype" to "webview_nav", *doc), WebViewNavDoc::class.java)
        return WebViewNavViewModel(
            Injection.eventRepository(), Injection.signalManager(), Injection.configurationManager, NoOpPreloadManager,
            SavedStateHandle(mapOf("nav_doc" to navDoc)),
        )
    }

    @Test
    fun thePageLoadsItsUrlWithItsHeaders() {
        val request = page("url" to "https://demo.eventapp.example/agenda?day=1", "request_headers" to mapOf("X-Event" to "demo"))
            .buildDocumentRequest()

        assertEquals("https://demo.eventapp.example/agenda?day=1&cbl=false", request.url)
        assertEquals(mapOf("X-Event" to "demo"), request.requestParams)
    }

    @Test
    fun ownLinksStayInThePageAndOthersOpenInANewTab() {
        val backend = EventBackend.start(0)
        try {
            EventHolder.getInstance().event = PrireRoEvent(eid = "demo", whiteLabelDomain = "conf.example.org")
            val vm = page("url" to "https://demo.eventapp.example/")
            val opened = mutableListOf<Uri>()
            fun links(url: String) = vm.shouldOverrideUrl(Uri.parse(url)) { opened += it }

            assertTrue(links("https://demo.eventapp.example/speakers"))
            assertTrue(links("https://conf.example.org/map"))
            // a media file is left to the page, without a tab
            assertFalse(links("https://cdn.example.com/photo.jpg"))
            assertEquals(emptyList<Uri>(), opened)
            // another site opens in a new tab (its content type is read from the server)
            val other = backend.baseUrl() + "/elsewhere"
            assertFalse(links(other))
            assertEquals(listOf(Uri.parse(other)), opened)
            // a page that allows redirects keeps every web link
            assertTrue(page("webview_redirect_allowed" to true).shouldOverrideUrl(Uri.parse(other)) { opened += it })
            assertFalse(links("mailto:info@example.org"))
            assertEquals(1, opened.size)
        } finally {
            backend.stop()
        }
    }

    @Test
    fun aSiteWhoseNameOnlyContainsTheAppsOrTheEventsDomainIsNotKeptInThePage() {
        EventHolder.getInstance().event = PrireRoEvent(eid = "demo", whiteLabelDomain = "conf.example.org")
        val vm = page("url" to "https://demo.eventapp.example/")
        // (picture addresses: their type is read from the name, so no site is asked)
        assertTrue(vm.shouldOverrideUrl(Uri.parse("https://eventapp-stage.example/logo.png")) {})
        assertFalse(vm.shouldOverrideUrl(Uri.parse("https://myeventapp.example.net/logo.png")) {})
        assertFalse(vm.shouldOverrideUrl(Uri.parse("https://conf.example.org.example.net/logo.png")) {})
    }
}
