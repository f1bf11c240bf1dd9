/*
 * Builds a row that tells the user results are loading: a check icon, a spacer and a localized
 * message on a rounded green background. It emits the row node by hand through the composer. It
 * opens nested groups, creates or reuses the node, sets its layout properties and modifier, emits
 * the children and then closes everything in reverse order.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package poll

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.RowMeasurePolicy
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
import kotlin.Unit
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda
import o.AgendaDayFragmentsubscribe3invokeSuspendinlinedmapNotNull1
import o.a4
import o.ad
import o.d9
import o.ek
import o.en
import o.getAvailableLocales
import o.glGetBufferParameteriv
import o.glVertexAttrib3fv
import o.i8
import o.includeValue
import o.initRightContainer
import o.isSetterVisible
import o.qc
import o.s2
import o.s6
import o.y9

class PollResultLambda(private val data: PollData, private val behavior: StringResolver) : Lambda<Unit>(3), Function3<glGetBufferParameteriv, getAvailableLocales, Int, Unit> {

    override fun invoke(scope: glGetBufferParameteriv, composer: getAvailableLocales, changed: Int) {
        // The live-results message appears only when live results are enabled and none exist yet;
        // every other case, including results already present, uses the generic loading text.
        val text = if (data.showLiveResults && !data.hasResults) {
            behavior.resolve("live-stream.polling.loading_results_live")
        } else {
            behavior.resolve("live-stream.polling.loading")
        }
        // Modifier order matters: the top padding sits outside the green background, and the 8dp
        // inner padding sits inside its rounded corners.
        val modifier = glVertexAttrib3fv.findIgnoreUnknownProperties(
                    glVertexAttrib3fv.native_onBookmarkMouseUpEvent(Modifier).padding(top = Dp(16.0f)),
                    0.0f, Dp(44.0f), 1
                ).background(s2.findIgnoreUnknownProperties(R.color.green_success_progress, composer), RoundedCornerShape(Dp(8.0f))).padding(Dp(8.0f))
        val arrangement = ek.findIgnoreUnknownProperties.onScreenBlur()
        // Group keys must stay the same across recompositions, and each start here is matched by
        // an end at the bottom in reverse order; a mismatch would corrupt the composition.
        composer.startReplaceableGroup(693286680)
        val measurePolicy = RowMeasurePolicy(includeValue.native_onBookmarkMouseUpEvent(), arrangement)
        composer.startReplaceableGroup(-1323940314)
        val density = composer.consume(LocalDensity)
        val direction = composer.consume(LocalLayoutDirection)
        val viewConfiguration = composer.consume(LocalViewConfiguration)
        val factory = ComposeUiNode.Constructor
        if (composer.applier !is Applier<*>) {
            throw IllegalStateException("Invalid applier".toString())
        }
        composer.startReusableNode()
        // When inserting, a fresh node comes from the factory; otherwise the node already at this
        // position is reused.
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        // Each Updater.set applies its value only on first insertion or when it differs from the
        // stored one; these layout properties are set while reusing is turned off.
        composer.disableReusing()
        Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
        Updater<ComposeUiNode>(composer).set(density, ComposeUiNode.SetDensity)
        Updater<ComposeUiNode>(composer).set(direction, ComposeUiNode.SetLayoutDirection)
        Updater<ComposeUiNode>(composer).set(viewConfiguration, ComposeUiNode.SetViewConfiguration)
        composer.enableReusing()
        // The modifier is materialized against this composer before it is stored on the node.
        Updater<ComposeUiNode>(composer).set(composer.materialize(modifier), ComposeUiNode.SetModifier)
        composer.startReplaceableGroup(2058660585)
        // Row content: check icon, spacer and the loading text
        val icon = s6.BuiltInFictitiousFunctionClassFactory(R.drawable.ic_polling_correct, composer, 0)
        AgendaDayFragmentsubscribe3invokeSuspendinlinedmapNotNull1.BuiltInFictitiousFunctionClassFactory(
            icon, "", null,
            i8.findIgnoreUnknownProperties.onScreenBlur(), composer, 3128, 4
        )
        initRightContainer.ProtoBufTypeBuilder(
            glVertexAttrib3fv.onScreenBlur(Modifier, Dp(8.0f)),
            composer, 6
        )
        a4.BuiltInFictitiousFunctionClassFactory(
            text, null,
            i8.native_onBookmarkMouseUpEvent((4283058762L.toULong() and 0xffffffffUL) shl 32), 0L, null, null, null, 0L, null, null,
            0L, 0, false, 0, 0, null, null, composer,
            0, 0, 131066
        )
        // Closing order is the content group, then the node, then the two outer groups, mirroring
        // how they were opened.
        composer.endReplaceableGroup()
        composer.endNode()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
    }
}
