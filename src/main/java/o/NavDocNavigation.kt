/*
 * Prepares fragment navigation for NavDoc documents: argument bundles, a home destination added to
 * the graph at runtime, and NavDirections and NavOptions for reaching it. navigateHome swaps a new
 * fragment destination into the graph, makes it the start destination and registers the
 * to_fragment_home action with home arguments. ToFragmentHome names that same action id with
 * matching arguments. navigateTo is the shared step that turns a NavDirectionsType into a graph
 * node.
 */
package o

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavAction
import androidx.navigation.NavDirections
import androidx.navigation.NavGraph
import androidx.navigation.NavOptions
import androidx.navigation.NavigatorProvider
import androidx.navigation.fragment.FragmentNavigator
import com.prirero.android.NavDirectionsType
import com.prirero.android.R
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.models.navdoc.WebViewNavDoc

object NavDocNavigation {

    fun buildArguments(
        doc: NavDoc,
        isBeforeStart: Boolean = false,
        withToolbar: Boolean = true,
        showNavBack: Boolean = true,
        isHome: Boolean = false
    ): Bundle = buildBundle(doc, isBeforeStart, withToolbar, showNavBack, isHome)

    /**
     * Bundle keys are the names the receiving fragments read; "fullscreen" comes from the doc
     * itself rather than from a caller flag.
     */
    private fun buildBundle(
        doc: NavDoc,
        isBeforeStart: Boolean,
        withToolbar: Boolean,
        showNavBack: Boolean,
        isHome: Boolean
    ): Bundle {
        return bundleOf(
            "nav_doc" to doc,
            "is_before_start" to isBeforeStart,
            "with_toolbar" to withToolbar,
            "fullscreen" to doc.isFullscreen(),
            "show_nav_back" to showNavBack,
            "is_home" to isHome
        )
    }

    fun navigateHome(navigatorProvider: NavigatorProvider, navGraph: NavGraph, doc: NavDoc) {

        // Drops any home node left by an earlier call, so the destination added below is the only
        // one with this id.
        navGraph.findNode(R.id.fragment_home)?.let(navGraph::remove)

        var type = doc.navDirectionsType
        // Example: a WEB_VIEW doc that is a WebViewNavDoc with a liveStreamId opens as
        // LIVE_STREAM; any other doc keeps its own type, since the safe cast then yields null.
        if (type == NavDirectionsType.WEB_VIEW && ((doc as? WebViewNavDoc)?.liveStreamId != null)) {
            type = NavDirectionsType.LIVE_STREAM
        }

        navigateTo(navigatorProvider, navGraph, type, R.id.fragment_home)
        // The start destination is set only after the node exists in the graph.
        navGraph.setStartDestination(R.id.fragment_home)
        val options = NavOptions.Builder().apply {
            setEnterAnim(R.anim.fade_in)
            setExitAnim(R.anim.fade_out)
            setPopEnterAnim(R.anim.fade_in)
            setPopExitAnim(R.anim.fade_out)
        }.build()

        // The action's default arguments are showNavBack false and isHome true, with isBeforeStart
        // false and withToolbar true.
        navGraph.putAction(
            R.id.to_fragment_home,
            NavAction(
                R.id.fragment_home,
                options,
                buildArguments(doc, showNavBack = false, isHome = true)
            )
        )
    }

    /**
     * Only adds a node and does not navigate; an unlabeled fragment destination whose class comes
     * from type.
     */
    fun navigateTo(navigatorProvider: NavigatorProvider, navGraph: NavGraph, type: NavDirectionsType, destinationId: Int) {
        navGraph.addDestination(navigatorProvider.getNavigator(FragmentNavigator::class.java).createDestination().also {
            it.id = destinationId
            it.label = null
            it.setClassName(type.fragmentClassName)
        })
    }

    /**
     * Pops back to home without removing it or saving state, so home stays at the bottom of the
     * back stack.
     */
    fun homeOptions() =
        NavOptions.Builder().apply {
            setPopUpTo(R.id.fragment_home, false, false)
            setEnterAnim(R.anim.fade_in)
            setExitAnim(R.anim.fade_out)
            setPopEnterAnim(R.anim.fade_in)
            setPopExitAnim(R.anim.fade_out)
        }.build()

    fun offlineHomeOptions(): NavOptions =
        NavOptions.Builder().apply {
            setPopUpTo(R.id.fragment_offline_home, false, false)
            setEnterAnim(R.anim.fade_in)
            setExitAnim(R.anim.fade_out)
            setPopEnterAnim(R.anim.fade_in)
            setPopExitAnim(R.anim.fade_out)
        }.build()

    class ToFragmentHome(doc: NavDoc) : NavDirections {
        // Built once at construction; arguments returns the same Bundle on every read.
        private val args = buildArguments(doc, showNavBack = false, isHome = true)

        override val arguments: Bundle get() = args
        override val actionId: Int get() = R.id.to_fragment_home
    }

    class ToFragmentOfflineHome : NavDirections {
        private val args = Bundle(0)

        override val arguments: Bundle get() = args
        override val actionId: Int get() = R.id.to_fragment_offline_home
    }

    /**
     * The action id comes straight from the doc's type, without the live-stream substitution that
     * navigateHome applies.
     */
    class ToNavDoc(doc: NavDoc, isBeforeStart: Boolean, isHome: Boolean) : NavDirections {
        private val type = doc.navDirectionsType
        private val args = buildArguments(doc, isBeforeStart, true)

        override val arguments: Bundle get() = args

        override val actionId: Int get() = type.actionId
    }
}
