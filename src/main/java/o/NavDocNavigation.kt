package o

import android.os.Bundle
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

    private fun buildBundle(
        doc: NavDoc,
        isBeforeStart: Boolean,
        withToolbar: Boolean,
        showNavBack: Boolean,
        isHome: Boolean
    ): Bundle {
        // "fullscreen" comes from the doc rather than a parameter, so callers cannot override it.
        return writeVarint32TwoBytes.LB_(
            "nav_doc" to doc,
            "is_before_start" to isBeforeStart,
            "with_toolbar" to withToolbar,
            "fullscreen" to doc.isFullscreen(),
            "show_nav_back" to showNavBack,
            "is_home" to isHome
        )
    }

    fun navigateHome(nestedNavController: searchValues, navController: setRevealOnFocusHint, doc: NavDoc) {

        navController.native_onBookmarkMouseUpEvent(R.id.fragment_home, true)?.let(navController::BuiltInFictitiousFunctionClassFactory)

        var type = doc.navDirectionsType
        // A web-view doc with a live stream id is routed as LIVE_STREAM. The safe cast leaves
        // other NavDoc types, or a null id, on their own type.
        if (type == NavDirectionsType.WEB_VIEW && ((doc as? WebViewNavDoc)?.liveStreamId != null)) {
            type = NavDirectionsType.LIVE_STREAM
        }

        // Takes the possibly rewritten type, not doc.navDirectionsType.
        navigateTo(nestedNavController, navController, type, R.id.fragment_home)
        navController.native_onBookmarkMouseUpEvent(R.id.fragment_home)
        val options = setFabCradleRoundedCornerRadius.ProtoBufTypeBuilder().apply {
            BuiltInFictitiousFunctionClassFactory = R.anim.fade_in
            ProtoBufTypeBuilder = R.anim.fade_out
            native_onBookmarkMouseUpEvent = R.anim.fade_in
            findIgnoreUnknownProperties = R.anim.fade_out
        }.ProtoBufTypeBuilder()

        // The home bundle always has showNavBack false, isHome true, isBeforeStart false and
        // withToolbar true.
        navController.BuiltInFictitiousFunctionClassFactory(
            R.id.to_fragment_home,
            CompositionLocalsKtLocalFontLoader1(
                R.id.fragment_home,
                options,
                buildArguments(doc, showNavBack = false, isHome = true)
            )
        )
    }

    fun navigateTo(nestedNavController: searchValues, navController: setRevealOnFocusHint, type: NavDirectionsType, destinationId: Int) {
        navController.native_onBookmarkMouseUpEvent(computeSubclassesForSealedClass.findIgnoreUnknownProperties(nestedNavController).also {
            it.native_onBookmarkMouseUpEvent = destinationId
            it.toViewConnectivity = null
            it.effectTypeIsVoIP = type.fragmentClassName
        })
    }

    /**
     * Differs from offlineHomeOptions only in the destination id.
     */
    fun homeOptions() =
        setFabCradleRoundedCornerRadius.ProtoBufTypeBuilder().apply {
            effectTypeIsVoIP = R.id.fragment_home
            setIconSize = null
            onScreenBlur = false
            toViewConnectivity = false
            BuiltInFictitiousFunctionClassFactory = R.anim.fade_in
            ProtoBufTypeBuilder = R.anim.fade_out
            native_onBookmarkMouseUpEvent = R.anim.fade_in
            findIgnoreUnknownProperties = R.anim.fade_out
        }.ProtoBufTypeBuilder()

    fun offlineHomeOptions(): setFabCradleRoundedCornerRadius =
        setFabCradleRoundedCornerRadius.ProtoBufTypeBuilder().apply {
            effectTypeIsVoIP = R.id.fragment_offline_home
            setIconSize = null
            onScreenBlur = false
            toViewConnectivity = false
            BuiltInFictitiousFunctionClassFactory = R.anim.fade_in
            ProtoBufTypeBuilder = R.anim.fade_out
            native_onBookmarkMouseUpEvent = R.anim.fade_in
            findIgnoreUnknownProperties = R.anim.fade_out
        }.ProtoBufTypeBuilder()

    /**
     * Its arguments match those navigateHome builds. They are built once, and getArguments returns
     * the same Bundle on every call.
     */
    class ToFragmentHome(doc: NavDoc) : discardOldLogFiles {
        private val args = buildArguments(doc, showNavBack = false, isHome = true)

        override fun getArguments(): Bundle = args
        override fun getActionId(): Int = R.id.to_fragment_home
    }

    class ToFragmentOfflineHome : discardOldLogFiles {
        /**
         * Offline home takes no doc, so its arguments stay an empty Bundle.
         */
        private val args = Bundle(0)

        override fun getArguments(): Bundle = args
        override fun getActionId(): Int = R.id.to_fragment_offline_home
    }

    /**
     * The action id follows the doc's own type, with no LIVE_STREAM rewrite as in navigateHome.
     * The bundle keeps showNavBack and withToolbar true.
     */
    class ToNavDoc(doc: NavDoc, isBeforeStart: Boolean, isHome: Boolean) : discardOldLogFiles {
        private val type = doc.navDirectionsType
        private val args = buildArguments(doc, isBeforeStart, true)

        override fun getArguments(): Bundle = args

        override fun getActionId(): Int = type.actionId
    }
}
