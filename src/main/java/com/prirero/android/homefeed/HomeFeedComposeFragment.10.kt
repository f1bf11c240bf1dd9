package com.prirero.android.homefeed

import android.os.Parcelable
import com.prirero.android.fragments.utils.NavFrg
import com.prirero.android.models.actions.NavigationBarAction
import com.prirero.android.models.navdoc.BlocksListNavDoc
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import o.StateFactory2
import androidx.compose.runtime.State as StateHolder

class HomeFeedComposeFragment : NavFrg<BlocksListNavDoc>() {

    companion object

    /**
     * Each flag defaults from doc but is parcelled as it stands, so later changes to hasToolbar or
     * navigationBarActions survive a restore. A null action list becomes empty.
     */
    @Parcelize
    data class BlocksListStateHolder(
        private val doc: BlocksListNavDoc,
        val isPullToRefreshEnabled: Boolean = doc.isPullToRefreshEnabled,
        var hasToolbar: Boolean = doc.toolbar.isNotEmpty(),
        val isSearchable: Boolean = doc.isSearchable,
        var navigationBarActions: List<NavigationBarAction> = doc.navigationBarActions ?: emptyList())
        : Parcelable {

        // Runtime-only state, rebuilt on every construction and never parcelled.
        @IgnoredOnParcel
        val stateHolder: StateHolder = StateFactory2.create("")

        /**
         * Replaces the generated data-class toString. Each label is followed by its property's
         * value, in constructor order.
         */
        override fun toString(): String =
            "BlocksListStateHolder(native_onBookmarkMouseUpEvent=$doc" +
                ", removeAppearanceStreamGenerator=$isPullToRefreshEnabled" +
                ", ProtoBufTypeBuilder=$hasToolbar" +
                ", BuiltInFictitiousFunctionClassFactory=$isSearchable" +
                ", findIgnoreUnknownProperties=$navigationBarActions)"
    }

}
