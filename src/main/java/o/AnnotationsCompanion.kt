/*
 * Renders a poll panel by driving the Compose runtime directly. effectTypeIsVoIP opens a restart
 * group, resolves its modifier and two remembered values, and hands a content lambda to another
 * composable together with whether the poll's BuiltInFictitiousFunctionClassFactory is non-null.
 * The lambda builds a column layout node. When its visible flag is true it dispatches on the
 * poll's type to a multiple-choice or word-cloud view; otherwise it builds a nested column with an
 * icon, a title and a subtitle looked up from resources. Every start call on the composer is
 * matched by an end call in reverse order, and a restart scope re-invokes effectTypeIsVoIP with
 * the same arguments when the composition is invalidated.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package o

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.ColumnMeasurePolicy
import androidx.compose.ui.materialize
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import com.prirero.android.R
import com.prirero.android.domain.model.livestream.LiveStream
import com.prirero.android.ui.livestream.model.Type

object AnnotationsCompanion {
    @JvmStatic
    fun effectTypeIsVoIP(
        modifier: en?,
        poll: Multipart,
        eligibleTeamMembers: List<String>,
        liveStreamState: LiveStream.State?,
        composer: getAvailableLocales?,
        changed: Int,
        defaults: Int
    ) {
        // The restart group opened here is closed by endRestartGroup at the end of the method, so
        // the runtime can re-run just this call; composer!! throws NullPointerException when no
        // composer is passed.
        val restartComposer = composer!!.startRestartGroup(-1055406930)
        // Bit 0 of the defaults mask means no modifier was passed
        val actualModifier = if ((defaults and 1) != 0) {
            // The resolved modifier is used both by the content lambda and by the restart lambda,
            // so a re-run passes this resolved value instead of the original argument.
            glVertexAttrib3fv.BuiltInFictitiousFunctionClassFactory(Modifier)
        } else {
            modifier
        }
        // The cast with as throws ClassCastException if the remembered value has another type;
        // resources on the next line is obtained the same way.
        val context = restartComposer.updateRememberedValue(onWebRtcAudioRecordSamplesReady.findIgnoreUnknownProperties()) as ActivateScanFragment
        val resources = restartComposer.updateRememberedValue(setPageSelected.native_onBookmarkMouseUpEvent()) as AppBarLayoutBehavior
        // The Boolean passed first is true only when poll.BuiltInFictitiousFunctionClassFactory is
        // non-null; the lambda built through de_2.effectTypeIsVoIP receives its own composer, a
        // visible flag and a changed mask.
        otc_session_settings_set_ip_whitelist.findIgnoreUnknownProperties(
            poll.BuiltInFictitiousFunctionClassFactory != null,
            null, null,
            de_2.effectTypeIsVoIP(restartComposer, 1468180622, { visible: Boolean, contentComposer: getAvailableLocales, contentChanged: Int ->
                var dirty = contentChanged
                // Only when bits 1 to 3 of contentChanged are all clear is the field recomputed
                // from visible: 0x4 if contentComposer.updateRememberedValue(visible) returns true,
                // otherwise 0x2. Any bits the caller already set are kept unchanged.
                if ((contentChanged and 0xe) == 0) {
                    // changed(visible) compares against the value stored at this slot in the last
                    // composition, so visible going from true to false yields dirty =
                    // contentChanged or 0x4.
                    dirty = contentChanged or if (contentComposer.changed(visible)) 0x4 else 0x2
                }
                // Mask 0x5b tests bits 0, 1, 3, 4 and 6, and skipping needs exactly bits 1 and 4
                // among them; for example dirty 0x12 (visible unchanged) skips while the composer
                // is skipping, but dirty 0x14 (visible changed) masks to 0x10 and the whole body
                // is recomposed.
                if ((dirty and 0x5b) == 0x12 && contentComposer.skipping) {
                    contentComposer.skipToGroupEnd()
                } else {
                    // Only 12 dp of horizontal padding is added on top of the resolved modifier;
                    // vertical padding stays zero.
                    val paddedModifier = actualModifier.padding(horizontal = Dp(12f), vertical = Dp(0f))
                    contentComposer.startReplaceableGroup(-483455358)
                    val MeasurePolicy = ColumnMeasurePolicy(includeValue.OverwritingInputMerger(), ek.findIgnoreUnknownProperties.accessconstructMessage())
                    contentComposer.startReplaceableGroup(-1323940314)
                    // Density, layout direction and view configuration are read from composition
                    // locals at this point in the tree, so the node gets the values in effect
                    // here.
                    val density = contentComposer.consume(LocalDensity)
                    val layoutDirection = contentComposer.consume(LocalLayoutDirection)
                    val viewConfiguration = contentComposer.consume(LocalViewConfiguration)
                    val factory1 = ComposeUiNode.Constructor
                    // Any Applier passes; a composer whose applier is not an Applier aborts
                    // composition with IllegalStateException before a node is created.
                    if (contentComposer.applier !is Applier<*>) {
                        throw IllegalStateException("Invalid applier")
                    }
                    contentComposer.startReusableNode()
                    // On first composition a new node is created from ComposeUiNode.Constructor;
                    // on later passes the node already at this position is reused, so the node
                    // keeps its identity across recompositions.
                    if (contentComposer.inserting)
                        contentComposer.createNode(factory1)
                    else
                        contentComposer.useNode()
                    contentComposer.disableReusing()
                    // Updater.set writes a value to the node only on insertion or when it differs
                    // from the last stored value, so an unchanged density or layout direction
                    // costs nothing on recomposition.
                    Updater<ComposeUiNode>(contentComposer).set(MeasurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(contentComposer).set(density, ComposeUiNode.SetDensity)
                    Updater<ComposeUiNode>(contentComposer).set(layoutDirection, ComposeUiNode.SetLayoutDirection)
                    Updater<ComposeUiNode>(contentComposer).set(viewConfiguration, ComposeUiNode.SetViewConfiguration)
                    contentComposer.enableReusing()
                    // The modifier is materialized against this composer and set after
                    // enableReusing, separately from the four values set above.
                    Updater<ComposeUiNode>(contentComposer).set(contentComposer.materialize(paddedModifier), ComposeUiNode.SetModifier)
                    contentComposer.startReplaceableGroup(2058660585)
                    if (visible) {
                        contentComposer.startReplaceableGroup(-971565716)
                        // Each branch opens a group with its own key, so when the poll's type
                        // changes the runtime sees a different group and replaces the old content
                        // instead of reusing it.
                        when (poll.scheduleImpl) {
                            // A poll without a type shows nothing
                            null -> {
                                // The empty group still keeps this branch distinct from the other
                                // cases.
                                contentComposer.startReplaceableGroup(-971565279)
                                contentComposer.endReplaceableGroup()
                            }
                            Type.MULTIPLE_CHOICE -> {
                                contentComposer.startReplaceableGroup(-971565628)
                                // Multiple-choice polls also get the resources object and
                                // eligibleTeamMembers, while word clouds below get only the poll
                                // and context.
                                AnnotationsCompanion.BuiltInFictitiousFunctionClassFactory(
                                    poll,
                                    resources,
                                    context,
                                    eligibleTeamMembers,
                                    contentComposer, 4104
                                )
                                contentComposer.endReplaceableGroup()
                            }
                            Type.WORD_CLOUD -> {
                                contentComposer.startReplaceableGroup(-971565413)
                                AnnotationsCompanion.BuiltInFictitiousFunctionClassFactory(
                                    poll,
                                    context,
                                    contentComposer, 8
                                )
                                contentComposer.endReplaceableGroup()
                            }
                            else -> {
                                // Any type other than the two handled ones shows nothing, in an
                                // empty group with its own key.
                                contentComposer.startReplaceableGroup(-971565259)
                                contentComposer.endReplaceableGroup()
                            }
                        }
                        contentComposer.endReplaceableGroup()
                    } else {
                        contentComposer.startReplaceableGroup(-971565239)
                        // The empty state builds a second column node nested in the first, with 16
                        // dp padding on all sides and its own arrangement and alignment rather
                        // than those of the outer column.
                        val emptyModifier = glVertexAttrib3fv.BuiltInFictitiousFunctionClassFactory(Modifier).padding(Dp(16f))
                        val arrangement = includeValue.findIgnoreUnknownProperties() as includeValue.setCurrentDocument
                        val alignment = ek.findIgnoreUnknownProperties.removeAppearanceStreamGenerator()
                        contentComposer.startReplaceableGroup(-483455358)
                        val emptyMeasurePolicy = ColumnMeasurePolicy(arrangement, alignment)
                        contentComposer.startReplaceableGroup(-1323940314)
                        val emptyDensity = contentComposer.consume(LocalDensity)
                        val emptyLayoutDirection = contentComposer.consume(LocalLayoutDirection)
                        val emptyViewConfiguration = contentComposer.consume(LocalViewConfiguration)
                        val emptyFactory = ComposeUiNode.Constructor
                        if (contentComposer.applier !is Applier<*>) {
                            throw IllegalStateException("Invalid applier")
                        }
                        contentComposer.startReusableNode()
                        if (contentComposer.inserting)
                            contentComposer.createNode(emptyFactory)
                        else
                            contentComposer.useNode()
                        contentComposer.disableReusing()
                        Updater<ComposeUiNode>(contentComposer).set(emptyMeasurePolicy, ComposeUiNode.SetMeasurePolicy)
                        Updater<ComposeUiNode>(contentComposer).set(emptyDensity, ComposeUiNode.SetDensity)
                        Updater<ComposeUiNode>(contentComposer).set(emptyLayoutDirection, ComposeUiNode.SetLayoutDirection)
                        Updater<ComposeUiNode>(contentComposer).set(emptyViewConfiguration, ComposeUiNode.SetViewConfiguration)
                        contentComposer.enableReusing()
                        Updater<ComposeUiNode>(contentComposer).set(contentComposer.materialize(emptyModifier), ComposeUiNode.SetModifier)
                        contentComposer.startReplaceableGroup(2058660585)
                        // Example: the poll flag true with state LIVE selects the poll_incoming
                        // keys, while the flag false, any other state or a null state selects the
                        // no_polling keys.
                        val pollIncoming = poll.native_onBookmarkMouseUpEvent && liveStreamState == LiveStream.State.LIVE
                        val title = resources.findIgnoreUnknownProperties(
                            if (pollIncoming) "live-stream.polling.poll_incoming_title" else "live-stream.polling.no_polling_title"
                        )
                        val subtitle = resources.findIgnoreUnknownProperties(
                            if (pollIncoming) "live-stream.polling.poll_incoming_subtitle" else "live-stream.polling.no_polling_subtitle"
                        )
                        val painter = s6.BuiltInFictitiousFunctionClassFactory(R.drawable.ic_empty_poll, contentComposer, 0)
                        val iconTint = context.effectTypeIsVoIP
                        // The painter loaded from R.drawable.ic_empty_poll and iconTint from
                        // context are passed together in this call.
                        AgendaDayFragmentsubscribe3invokeSuspendinlinedmapNotNull1.BuiltInFictitiousFunctionClassFactory(
                            painter,
                            "",
                            glVertexAttrib3fv.onScreenBlur(Modifier, Dp(32f)),
                            iconTint,
                            contentComposer, 440, 0
                        )
                        // The same call with Dp(8f) appears once between the icon and the title
                        // and again between the title and the subtitle.
                        initRightContainer.ProtoBufTypeBuilder(
                            glVertexAttrib3fv.onScreenBlur(Modifier, Dp(8f)),
                            contentComposer, 6
                        )
                        val titleAlign = wp.native_onBookmarkMouseUpEvent.ProtoBufTypeBuilder()
                        val titleColor = context.BuiltInFictitiousFunctionClassFactory[0].native_onBookmarkMouseUpEvent_3
                        // Title and subtitle take the same color from the first entry of
                        // context.BuiltInFictitiousFunctionClassFactory; only the title passes
                        // getLocalVisibleRect.effectTypeIsVoIP.findIgnoreUnknownProperties() as
                        // its sixth argument.
                        a4.BuiltInFictitiousFunctionClassFactory(
                            title, null, titleColor, 0L, null,
                            getLocalVisibleRect.effectTypeIsVoIP.findIgnoreUnknownProperties(), null, 0L,
                            null, wp.native_onBookmarkMouseUpEvent(titleAlign), 0L, 0, false, 0, 0, null, null,
                            contentComposer, 196608, 0, 130522
                        )
                        initRightContainer.ProtoBufTypeBuilder(
                            glVertexAttrib3fv.onScreenBlur(Modifier, Dp(8f)),
                            contentComposer, 6
                        )
                        val subtitleAlign = wp.native_onBookmarkMouseUpEvent.ProtoBufTypeBuilder()
                        a4.BuiltInFictitiousFunctionClassFactory(
                            subtitle, null, context.BuiltInFictitiousFunctionClassFactory[0].native_onBookmarkMouseUpEvent_3,
                            0L, null, null, null, 0L, null, wp.native_onBookmarkMouseUpEvent(subtitleAlign), 0L, 0, false, 0,
                            0, null, null, contentComposer, 0, 0, 130554
                        )
                        // These calls close, in reverse order, the group, node and groups opened
                        // for the empty state; dropping or reordering one leaves the composer's
                        // groups unbalanced.
                        contentComposer.endReplaceableGroup()
                        contentComposer.endNode()
                        contentComposer.endReplaceableGroup()
                        contentComposer.endReplaceableGroup()
                        contentComposer.endReplaceableGroup()
                    }
                    // These calls close the outer column's content group, its node and its two
                    // layout groups, mirroring the starts made before the node was created.
                    contentComposer.endReplaceableGroup()
                    contentComposer.endNode()
                    contentComposer.endReplaceableGroup()
                    contentComposer.endReplaceableGroup()
                }
            }), restartComposer, 3072, 6
        )
        // A restart lambda is registered only when endRestartGroup returns a scope.
        val endRestartGroup = restartComposer.endRestartGroup()
        if (endRestartGroup != null) {
            // Re-run this view with the same arguments when its scope is invalidated
            endRestartGroup.updateScope { updatedComposer: getAvailableLocales, _: Int ->
                val flags = changed or 1
                // Bit 0 is forced on above, and each 3-bit argument field is rewritten so the
                // upper "changed" bit (0x4) becomes the "same" bit (0x2). For example, changed =
                // 0x4 gives flags = 0x5, lowBits = 0 and highBits = 0x4, and the result is 0x1 or
                // 0x2 = 0x3. A field already holding 0x2 stays 0x2.
                val lowBits = 0x12492492 and flags
                val highBits = 0x24924924 and flags
                // The re-run passes the resolved actualModifier with the same defaults mask, so
                // while bit 0 is set the default modifier still replaces it.
                AnnotationsCompanion.effectTypeIsVoIP(
                    actualModifier,
                    poll,
                    eligibleTeamMembers,
                    liveStreamState,
                    updatedComposer,
                    (flags and 0xc9249249.toInt()) or ((highBits shr 1) or lowBits) or ((lowBits shl 1) and highBits),
                    defaults
                )
            }
        }
    }
}
