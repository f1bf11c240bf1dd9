/*
 * Lays out the feed for a nav doc: HomeFeedContent builds a box holding a scrolling list of feed
 * sections plus a collapsing toolbar, then registers a lambda that can run it again with the same
 * arguments. The collapsedOffset holder, created from 0.0F, is shared by the toolbar scroll
 * connection and CollapsingToolbar_Kz89ssw, so both receive the same offset object. A second
 * holder keeps the id of the visible feed; VisibleFeedTracker can clear it, and
 * VisibleFeedTracker$1 receives it together with the ids of feeds whose blocks carry text. Each
 * stored object is created only when the composer returns its sentinel; otherwise the value the
 * composer returns is used.
 */
package com.prirero.android.homefeed

import androidx.compose.ui.unit.LayoutDirection
import com.prirero.android.fragments.utils.NavFrg
import com.prirero.android.models.navdoc.BlocksListNavDoc
import o.CaptionedBlock
import o.FeedSection
import o.HomeFeedViewState
import o.LabeledBlock
import o.OTC_VIDEO_FRAME_FORMAT_RGB24_get
import o.QuestionsKtUpvoteButton4
import o.RowAgendaFilterCategoryListBinding
import o.SignatureEnhancement
import o.VisibleFeedTracker
import o.`VisibleFeedTracker$1`
import o._NestfgetlocalRootSpanTags
import o._deprecated_proxy
import o.bh
import o.c0
import o.d0
import o.d5
import o.d9
import o.ek
import o.en
import o.fold
import o.getAvailableLocales
import o.getConnectionStatusCode
import o.getQualifiedNames
import o.getTYPE_QUALIFIER_NICKNAME_FQNAME
import o.glVertexAttrib3fv
import o.jp
import o.l1
import o.lj
import o.nullInputStream
import o.qc
import o.scrollListBy
import o.y9

/**
 * Fragment bound to a BlocksListNavDoc; its navDoc.id decides whether the list gets a toolbar
 * scroll connection, and its viewModel is handed to the toolbar.
 */
class HomeFeedComposeFragment : NavFrg<BlocksListNavDoc>() {

    /**
     * Emits everything in a fixed order: toolbar offset holder, optional scroll connection, box
     * modifiers and node setup, visible-feed tracking, the lazy list, then the toolbar; changed is
     * folded into the value passed when the call is repeated at the end.
     */
    fun HomeFeedContent(
        viewState: HomeFeedViewState,
        stateHolder: BlocksListStateHolder,
        withBottomPadding: Boolean,
        outerComposer: getAvailableLocales,
        changed: Int
    ) {
        val composer = outerComposer.native_onBookmarkMouseUpEvent(939408806)
        // toolbarHeight wraps 56.0F; toolbarHeightPx converts it through the y9 value read from
        // the composer, and only the converted number goes to the scroll connection, while
        // toolbarHeight goes to the list padding and the toolbar.
        val toolbarHeight = OTC_VIDEO_FRAME_FORMAT_RGB24_get.findIgnoreUnknownProperties(56.0F)
        val toolbarHeightPx = (composer.effectTypeIsVoIP(nullInputStream.ProtoBufTypeBuilder()) as y9)
            .findIgnoreUnknownProperties(toolbarHeight)

        composer.ProtoBufTypeBuilder(-492369756)
        var toolbarState = composer.SubSequence()
        // The offset holder is built from 0.0F and stored only when the composer hands back its
        // sentinel; on any other pass the stored holder is returned, so the offset carries over
        // between calls.
        if (toolbarState === getAvailableLocales.BuiltInFictitiousFunctionClassFactory.ProtoBufTypeBuilder()) {
            val next = counterA + 13
            counterB = next % 128
            toolbarState = d0.ProtoBufTypeBuilder(0.0F)
            composer.effectTypeIsVoIP(toolbarState)
        }
        composer.setIconSize()
        val collapsedOffset = toolbarState as fold<Float>

        composer.ProtoBufTypeBuilder(-2018471630)
        // Only the listed nav docs scroll together with the collapsing toolbar
        val firstIdBytes = byteArrayOf(0, 1, 1, 1, 1, 1, 0, 0, 0, 1, 1, 0, 1)
        val firstIdParams = intArrayOf(0, 13, 0, 0)
        val toolbarNavIds = arrayOfNulls<String>(2)
        val firstIdOut = arrayOfNulls<Any>(1)
        // Each id is written by decode into a one-element out array and then interned; the list
        // check below compares them with navDoc.id by equality.
        decode(firstIdBytes, false, firstIdParams, firstIdOut)
        toolbarNavIds[0] = (firstIdOut[0] as String).intern()
        val secondIdBytes = byteArrayOf(1, 1, 1, 1, 1, 1, 0, 1)
        val secondIdParams = intArrayOf(13, 8, 191, 0)
        val secondIdOut = arrayOfNulls<Any>(1)
        decode(secondIdBytes, false, secondIdParams, secondIdOut)
        toolbarNavIds[1] = (secondIdOut[0] as String).intern()
        // When navDoc.id matches neither id, scrollConnection is null and the box keeps the plain
        // en.effectTypeIsVoIP_4 modifier.
        val scrollConnection: l1? = if (listOf(*toolbarNavIds).contains(navDoc.id)) {
            collapsingToolbarConnection(collapsedOffset, toolbarHeightPx, composer, 518)
        } else {
            null
        }
        composer.setIconSize()

        val listState = QuestionsKtUpvoteButton4.native_onBookmarkMouseUpEvent(composer)
        val fillModifier = glVertexAttrib3fv.BuiltInFictitiousFunctionClassFactory(en.effectTypeIsVoIP_4)
        val scrollModifier: en
        if (scrollConnection != null) {
            val next = counterA + 21
            counterB = next % 128
            if (next % 2 == 0) {
                jp.effectTypeIsVoIP(en.effectTypeIsVoIP_4, scrollConnection, null)
                throw NullPointerException()
            }
            // A null result from jp.effectTypeIsVoIP falls back to the plain modifier, so
            // scrollModifier is never null.
            scrollModifier = jp.effectTypeIsVoIP(en.effectTypeIsVoIP_4, scrollConnection, null) ?: en.effectTypeIsVoIP_4
        } else {
            scrollModifier = en.effectTypeIsVoIP_4
        }
        // The scroll modifier is chained after fillModifier to form the single modifier given to
        // the box content.
        val boxModifier = fillModifier.native_onBookmarkMouseUpEvent(scrollModifier)

        composer.ProtoBufTypeBuilder(733328855)
        val measurePolicy = SignatureEnhancement.ProtoBufTypeBuilder(
            ek.findIgnoreUnknownProperties.r8lambdalFv7snXUTpSTC_Lf8q86qBflY8U_2(),
            false,
            composer
        )
        composer.ProtoBufTypeBuilder(-1323940314)
        val density = composer.effectTypeIsVoIP(nullInputStream.ProtoBufTypeBuilder()) as y9
        val layoutDirection = composer.effectTypeIsVoIP(nullInputStream.toViewConnectivity()) as LayoutDirection
        val viewConfiguration = composer.effectTypeIsVoIP(nullInputStream.r8lambdalFv7snXUTpSTC_Lf8q86qBflY8U_2()) as qc
        val nodeFactory = getTYPE_QUALIFIER_NICKNAME_FQNAME.native_onBookmarkMouseUpEvent.findIgnoreUnknownProperties()
        val boxContent = lj.findIgnoreUnknownProperties(boxModifier)
        // The applier must be a _NestfgetlocalRootSpanTags; any other one stops the call with
        // IllegalStateException before a node is created.
        if (composer.updateHead() !is _NestfgetlocalRootSpanTags) {
            throw IllegalStateException("Invalid applier")
        }
        composer.isDecided()
        if (composer.printStackTrace()) {
            composer.native_onBookmarkMouseUpEvent(nodeFactory)
        } else {
            composer.getCallingPid()
        }
        composer.findIgnoreUnknownProperties()
        // Measure policy, density, layout direction and view configuration are each paired with
        // their own setter from the same holder, and all four are written before boxContent runs.
        d9.effectTypeIsVoIP(composer, measurePolicy,
            getTYPE_QUALIFIER_NICKNAME_FQNAME.native_onBookmarkMouseUpEvent.native_onBookmarkMouseUpEvent())
        d9.effectTypeIsVoIP(composer, density,
            getTYPE_QUALIFIER_NICKNAME_FQNAME.native_onBookmarkMouseUpEvent.effectTypeIsVoIP())
        d9.effectTypeIsVoIP(composer, layoutDirection,
            getTYPE_QUALIFIER_NICKNAME_FQNAME.native_onBookmarkMouseUpEvent.BuiltInFictitiousFunctionClassFactory())
        d9.effectTypeIsVoIP(composer, viewConfiguration,
            getTYPE_QUALIFIER_NICKNAME_FQNAME.native_onBookmarkMouseUpEvent.removeAppearanceStreamGenerator())
        composer.ProtoBufTypeBuilder()
        boxContent.invoke(bh<getTYPE_QUALIFIER_NICKNAME_FQNAME>(composer), composer, 0)
        composer.ProtoBufTypeBuilder(2058660585)

        // A null feed list counts as empty for tracking, while the list lambda below reads
        // viewState.feeds again and emits no feed items when it is null.
        val feeds: List<FeedSection> = viewState.feeds ?: emptyList()
        composer.ProtoBufTypeBuilder(-1180396068)
        composer.ProtoBufTypeBuilder(-492369756)
        var visibleFeedState = composer.SubSequence()
        if (visibleFeedState === getAvailableLocales.BuiltInFictitiousFunctionClassFactory.ProtoBufTypeBuilder()) {
            visibleFeedState = d0.ProtoBufTypeBuilder(null as Any?)
            composer.effectTypeIsVoIP(visibleFeedState)
            counterA = (counterB + 85) % 128
        }
        composer.setIconSize()
        val visibleFeed = visibleFeedState as fold<String?>
        // A pending reset passes null to the visible-feed holder on this pass, before the tracker
        // is set up with the current ids.
        if (VisibleFeedTracker.isResetPending()) {
            visibleFeed.effectTypeIsVoIP(null)
        }
        // Only feeds with at least one block that has text are tracked
        val feedsWithContent = feeds.filter { feed ->
            feed.blocks().any { block ->
                val captioned: CaptionedBlock?
                if (block is CaptionedBlock) {
                    counterB = (counterA + 117) % 128
                    captioned = block
                } else {
                    captioned = null
                }
                val caption: CharSequence? = captioned?.caption
                // The caption is checked first; a missing or empty caption falls through to the
                // label check, so a block of both types still counts when only its label has text.
                // Example: a CaptionedBlock with an empty caption that is not a LabeledBlock gives
                // false, and a feed made only of such blocks is left out.
                if (caption != null && caption.length != 0) {
                    counterA = (counterB + 95) % 128
                    true
                } else {
                    val labeled = block as? LabeledBlock
                    val label: CharSequence? = labeled?.label
                    if (label != null) {
                        counterA = (counterB + 11) % 128
                        if (label.length != 0) {
                            counterA = (counterB + 19) % 128
                            counterB = (counterA + 97) % 128
                            true
                        } else {
                            false
                        }
                    } else {
                        false
                    }
                }
            }
        }
        // feedIds keeps the order of the filtered feeds, one id() per feed.
        val feedIds = feedsWithContent.map { feed ->
            counterA = (counterB + 79) % 128
            feed.id()
        }
        // The tracker is built from the list state, the visible-feed holder and feedIds, and
        // handed to c0.effectTypeIsVoIP along with listState and the full feeds list, not only the
        // filtered ones.
        c0.effectTypeIsVoIP(listState, feeds, `VisibleFeedTracker$1`(listState, visibleFeed, feedIds, null), composer)
        composer.setIconSize()
        // The same holder object is used again under the d5 type and passed to every feed item
        // below.
        val visibleFeedId = visibleFeed as d5<String>

        val bottomPadding: Float
        // Without bottom padding the value comes from _deprecated_proxy.effectTypeIsVoIP(); with
        // it, 88.0F is wrapped the same way as the toolbar height.
        if (!withBottomPadding) {
            bottomPadding = _deprecated_proxy.effectTypeIsVoIP()
        } else {
            val next = counterB + 73
            counterA = next % 128
            if (next % 2 != 0) {
                OTC_VIDEO_FRAME_FORMAT_RGB24_get.findIgnoreUnknownProperties(88.0F)
                throw NullPointerException()
            }
            bottomPadding = OTC_VIDEO_FRAME_FORMAT_RGB24_get.findIgnoreUnknownProperties(88.0F)
        }

        // The content padding gets toolbarHeight as its second value and bottomPadding as its
        // fourth, with 0.0F for the others; the list lambda emits header image, post block, feed
        // items, empty state and loading indicator in that order.
        scrollListBy.effectTypeIsVoIP(
            null,
            listState,
            RowAgendaFilterCategoryListBinding.findIgnoreUnknownProperties(0.0F, toolbarHeight, 0.0F, bottomPadding, 5),
            false,
            null,
            null,
            null,
            false,
            { scope: getQualifiedNames ->
                parallaxHeaderImage(scope, viewState)
                writeAPostBlock(scope, viewState)
                val feedList = viewState.feeds
                if (feedList != null) {
                    // itemKey is a non-null INSTANCE, so keyForIndex is always built; the item
                    // content receives feedList, the fragment and the visible-feed holder.
                    val itemKey: Function1<FeedSection, Any>? =
                        `HomeFeedComposeFragment$HomeFeedContent$2$1$1$1`.INSTANCE
                    val contentType = `HomeFeedComposeFragment$HomeFeedContent$2$1$invoke$lambda$1$$inlined$items$default$1`.INSTANCE
                    val size = feedList.size
                    val keyForIndex = if (itemKey != null) {
                        `HomeFeedComposeFragment$HomeFeedContent$2$1$invoke$lambda$1$$inlined$items$default$2`(itemKey, feedList)
                    } else {
                        null
                    }
                    val contentTypeForIndex =
                        `HomeFeedComposeFragment$HomeFeedContent$2$1$invoke$lambda$1$$inlined$items$default$3`(contentType, feedList)
                    val itemContent =
                        `HomeFeedComposeFragment$HomeFeedContent$2$1$invoke$lambda$1$$inlined$items$default$4`(feedList, this, visibleFeedId)
                    val composableItem = getConnectionStatusCode(-632812321, true)
                    composableItem.ProtoBufTypeBuilder(itemContent)
                    // All feedList.size items are registered in one call with the key,
                    // content-type and content lambdas.
                    scope.effectTypeIsVoIP(size, keyForIndex, contentTypeForIndex, composableItem)
                }
                val state = viewState.emptyState
                // The empty state and the loading indicator are checked separately, so both can
                // follow the feed items on the same pass.
                if (state != null) {
                    emptyState(scope, state)
                }
                if (viewState.isLoading) {
                    loadingIndicator(scope)
                }
            },
            composer,
            0,
            249
        )
        // The toolbar receives the same collapsedOffset holder given to the scroll connection,
        // along with stateHolder and viewModel.
        CollapsingToolbar_Kz89ssw(toolbarHeight, collapsedOffset, stateHolder, viewModel, composer, 37430)
        composer.setIconSize()
        composer.removeAppearanceStreamGenerator()
        composer.setIconSize()
        composer.setIconSize()
        // When onScreenBlur() returns non-null, a lambda is registered that calls HomeFeedContent
        // again with the same viewState, stateHolder and withBottomPadding and the composer it is
        // given.
        composer.onScreenBlur()?.findIgnoreUnknownProperties { nextComposer: getAvailableLocales, _: Int ->
            // Marks the call as forced and moves the parameters' stability bits into place
            val flags = changed or 1
            // Example: changed 4 gives flags 5, lowBits 0 and highBits 4, so the result is 1 or 2
            // or 0, which is 3, moving the bit at 4 down to 2; changed 6 gives flags 7, lowBits 2,
            // highBits 4 and a result of 7.
            val lowBits = 0x12492492 and flags
            val highBits = 0x24924924 and flags
            HomeFeedContent(
                viewState,
                stateHolder,
                withBottomPadding,
                nextComposer,
                (flags and 0xc9249249.toInt()) or (highBits shr 1 or lowBits) or ((lowBits shl 1) and highBits)
            )
        }
    }

    /**
     * Returns the one ToolbarScrollConnection kept by the composer, built from collapsedOffset and
     * toolbarHeightPx only when the sentinel comes back; later calls return the stored connection
     * as is, so a different toolbarHeightPx does not reach it, and changed is not read.
     */
    private fun collapsingToolbarConnection(
        collapsedOffset: fold<Float>,
        toolbarHeightPx: Float,
        composer: getAvailableLocales,
        changed: Int
    ): `HomeFeedComposeFragment$ToolbarScrollConnection` {
        val next = counterA + 43
        counterB = next % 128
        composer.ProtoBufTypeBuilder(-1329846120)
        composer.ProtoBufTypeBuilder(-492369756)
        var connection = composer.SubSequence()
        if (connection === getAvailableLocales.BuiltInFictitiousFunctionClassFactory.ProtoBufTypeBuilder()) {
            connection = `HomeFeedComposeFragment$ToolbarScrollConnection`(collapsedOffset, toolbarHeightPx)
            composer.effectTypeIsVoIP(connection)
            counterB = (counterA + 95) % 128
        }
        composer.setIconSize()
        val result = connection as `HomeFeedComposeFragment$ToolbarScrollConnection`
        composer.setIconSize()
        return result
    }

    /**
     * Both counters start at 0 and every write takes % 128, so each stays in 0..127; being
     * companion fields, they are shared by all instances.
     */
    companion object {
        // Rolling counters that steer a few branches
        @JvmField
        internal var counterA = 0

        @JvmField
        internal var counterB = 0
    }
}
