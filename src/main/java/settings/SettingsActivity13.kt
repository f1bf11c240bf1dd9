/*
 * Lays out one SettingsSection as a Jetpack Compose column padded by 16dp. It opens nested groups
 * and a layout node, sets the node's measure policy, density, layout direction and view
 * configuration, and applies the modifier. It then draws the section title in the theme's accent
 * color and, for each item, makes one call to native_signaturesAllowAnnotationModification
 * followed by SettingsActivity.itemRow. The constructor flags are masked before they are handed to
 * every row.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package settings

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.ColumnMeasurePolicy
import androidx.compose.runtime.Applier
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.materializerOf
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import com.prirero.android.helpers.Themer
import o.FileOperator
import o.Lazy
import o.a4
import o.ek
import o.en
import o.getAvailableLocales
import o.getLocalVisibleRect
import o.i8
import o.includeValue
import o.native_signaturesAllowAnnotationModification
import o.qc
import o.setMirror_on_local_render
import o.y9

class SettingsActivity13(
    private val section: SettingsSection,
    private val activity: SettingsActivity,
    private val operator: FileOperator,
    private val flags: Int,
) : (Any, Any) -> Unit {
    override fun invoke(
        p0: Any,
        p1: Any,
    ) {
        // If p0 is not the composer or p1 is not a Number, these casts throw ClassCastException.
        val locales = p0 as getAvailableLocales
        val intValue = p1 as Number
        // Only bits 1, 2 and 8 of p1 count: the body is skipped only when they equal exactly 2 and
        // the composer is skipping, so p1 of 2 skips and p1 of 3 draws.
        if (((intValue.toInt() and 11) != 2 || !locales.skipping)) {
            val modifier =
                Lazy.ProtoBufTypeBuilder(
                    Modifier.padding(Dp(16.0f)),
                )
            // Column layout: measure policy, node creation and its composition locals
            locales.startReplaceableGroup(-483455358)
            val measurePolicy =
                ColumnMeasurePolicy(includeValue.OverwritingInputMerger(), ek.findIgnoreUnknownProperties.accessconstructMessage())
            locales.startReplaceableGroup(-1323940314)
            val density: y9 = locales.consume(LocalDensity)
            val layoutDirection: LayoutDirection = locales.consume(LocalLayoutDirection)
            val viewConfiguration: qc = locales.consume(LocalViewConfiguration)
            val factory = ComposeUiNode.Constructor
            val skippableUpdate = materializerOf(modifier)
            if (locales.applier !is Applier<*>) {
                throw IllegalStateException("Invalid applier")
            }
            // While inserting, a new node is created from ComposeUiNode.Constructor; otherwise the
            // node already held by the composer is used.
            locales.startReusableNode()
            if (locales.inserting) {
                locales.createNode(factory)
            } else {
                locales.useNode()
            }
            // Reuse is turned off only around the four setters below and turned back on before the
            // modifier is applied.
            locales.disableReusing()
            Updater<ComposeUiNode>(locales).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(locales).set(density, ComposeUiNode.SetDensity)
            Updater<ComposeUiNode>(locales).set(layoutDirection, ComposeUiNode.SetLayoutDirection)
            Updater<ComposeUiNode>(locales).set(viewConfiguration, ComposeUiNode.SetViewConfiguration)
            locales.enableReusing()
            // Applies the padded modifier to the node through the materializer built from it
            // above.
            skippableUpdate.invoke(SkippableUpdater<ComposeUiNode>(locales), locales, 0)
            locales.startReplaceableGroup(2058660585)
            val titleColor: Int = Themer.getAccentColor()
            // For example, an accent of 0xFF112233 widens to 0xFFFFFFFFFF112233, and the shift
            // gives 0xFF11223300000000, pushing the sign-extension bits out.
            a4.BuiltInFictitiousFunctionClassFactory(
                section.title,
                Modifier.padding(bottom = Dp(16.0f)),
                // ARGB int moved into the high 32 bits of the color value
                i8.native_onBookmarkMouseUpEvent(titleColor.toLong() shl 32),
                0L,
                null,
                getLocalVisibleRect.effectTypeIsVoIP.findIgnoreUnknownProperties(),
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                locales,
                196656,
                0,
                131032,
            )
            locales.startReplaceableGroup(882619147)
            // The list that map returns is thrown away; map only runs the two calls for each item,
            // in item order.
            section.items.map { item ->
                native_signaturesAllowAnnotationModification.ProtoBufTypeBuilder(null, 0L, 0.0f, 0.0f, locales, 0, 15)
                // The 896 mask keeps only bits 7 to 9 of flags, and then 64 is added; for example,
                // flags of 1023 become 960.
                SettingsActivity.itemRow(activity, item, operator, locales, (flags and 896) or 64)
            }
            // Closes the item group, the title group, the node, the locals group and the column
            // group, which is the reverse of the order they were opened, so the composer's group
            // structure stays balanced.
            locales.endReplaceableGroup()
            locales.endReplaceableGroup()
            locales.endNode()
            locales.endReplaceableGroup()
            locales.endReplaceableGroup()
        } else {
            locales.skipToGroupEnd()
        }
    }
}
