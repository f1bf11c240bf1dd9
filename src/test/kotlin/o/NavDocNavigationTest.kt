/*
 * Builds a bare navigation graph on a plain FragmentActivity and checks how NavDocNavigation turns
 * a NavDoc into a home destination and into directions. Each NavDoc is read from JSON with the
 * app's object mapper. The first test gives a NavigatorProvider a fragment navigator and a graph
 * navigator, so navigateHome can add a fragment destination to the graph it is handed. The second
 * test only builds directions and inspects their action and bundle.
 */
package o

import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.NavigatorProvider
import androidx.navigation.fragment.FragmentNavigator
import com.prirero.android.NavDirectionsType
import com.prirero.android.R
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.utils.ObjectMapperFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NavDocNavigationTest {

    private fun read(json: String): NavDoc = ObjectMapperFactory.getObjectMapper().readValue(json, NavDoc::class.java)

    @Test
    fun homeShowsTheScreenOfItsNavtype() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val provider = NavigatorProvider()
        provider.addNavigator(FragmentNavigator(activity, activity.supportFragmentManager, 1))
        provider.addNavigator(NavGraphNavigator(provider))
        val graph = NavGraph(provider.getNavigator(NavGraphNavigator::class.java))

        // a web view with a live stream opens as the live stream
        NavDocNavigation.navigateHome(provider, graph, read("""{"id":"home","navtype":"webview_nav","live_stream_id":"s1"}"""))

        // The home node's class is the live-stream screen rather than the web view, and it is also
        // the graph's start. The to_fragment_home action marks its target as home and turns the
        // back button off.
        val home = graph.findNode(R.id.fragment_home) as FragmentNavigator.Destination
        assertEquals(NavDirectionsType.LIVE_STREAM.fragmentClassName, home.className)
        assertEquals(R.id.fragment_home, graph.startDestinationId)
        val toHome = graph.getAction(R.id.to_fragment_home)!!
        assertEquals(R.id.fragment_home, toHome.destinationId)
        assertTrue(toHome.defaultArguments!!.getBoolean("is_home"))
        assertFalse(toHome.defaultArguments!!.getBoolean("show_nav_back"))
    }

    @Test
    fun aNavDocOpensByTheActionOfItsNavtype() {
        val doc = read("""{"id":"p","navtype":"document_nav","fullscreen":true}""")
        // The bundle carries the very NavDoc instance that was read, under "nav_doc", together
        // with a fullscreen flag that is true for this document.
        val directions = NavDocNavigation.ToNavDoc(doc, false, false)
        assertEquals(R.id.to_fragment_document_nav, directions.actionId)
        assertSame(doc, directions.arguments.getSerializable("nav_doc"))
        assertTrue(directions.arguments.getBoolean("fullscreen"))
    }
}
