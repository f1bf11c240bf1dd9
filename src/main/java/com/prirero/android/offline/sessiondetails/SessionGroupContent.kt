/*
 * Renders one list cell per title index: a column with a letter avatar image above a text label in
 * the given color. invoke first folds item and index change checks into a dirty mask and skips the
 * whole group when the composer allows it. Otherwise it remembers the avatar and its size modifier
 * in two replaceable groups, then opens a column layout node, sets it up from composition locals
 * and emits the image and text inside it. Every start call is paired with an end call, and the
 * ends run in reverse order of the starts.
 */
package com.prirero.android.offline.sessiondetails

import android.content.res.Resources
import android.graphics.drawable.Drawable
import androidx.compose.ui.unit.LayoutDirection
import kotlin.Unit
import kotlin.jvm.functions.Function4
import androidx.compose.foundation.layout.Arrangement
import repackaged.ColorUtils
import repackaged.ComposableLambdas
import repackaged.ComposeLambda
import o.ComposeNodeFactory
import o.ComposeSetter
import repackaged.ComposeStateSetter
import androidx.compose.runtime.Composer
import repackaged.CompositionLocal
import o.CompositionState
import o.DensityConverter
import repackaged.Dimens
import repackaged.DrawableBitmaps
import o.HandleState
import repackaged.ImageComposables
import repackaged.ImageContent
import repackaged.LetterAvatars
import repackaged.ListItem
import androidx.compose.ui.Modifier
import repackaged.ModifierDefaults
import repackaged.NodeUpdater
import o.RandomSource
import repackaged.SizeModifiers
import o.TabTextComposable

class SessionGroupContent(
    private val titles: List<String>,
    private val textColor: Long
) : Function4<ListItem, Int, Composer, Int, Unit> {
    override fun invoke(item: ListItem, index: Int, composer: Composer, changed: Int) {
        // When the caller's bits for a parameter are zero, the composer is asked whether that
        // parameter changed, and 4 or 2 (item) or 32 or 16 (index) is ORed in. Otherwise the
        // caller's bits are kept as they are.
        val following = changed and 14 == 0
        val i = if (following) changed or (if (composer.changed(item)) 4 else 2) else changed
        val dirty = if (changed and 112 == 0) i or (if (composer.changedInt(index)) 32 else 16) else i
        // Neither the item nor the index changed: skip the group.
        if (dirty and 731 == 146 && composer.canSkip()) {
            composer.skipToGroupEnd()
        } else {
            // File 1 passes titles.size as the item count for this same list, so index stays
            // within titles.
            val str = this.titles[index]
            // Avatar bitmap built once from the title and remembered
            composer.startReplaceableGroup(-492369756)
            var editor = composer.rememberedValue()
            // The slot holds the empty marker only the first time this group is composed, so the
            // avatar drawable and bitmap are built once for the slot, not on every recomposition.
            if (editor === Composer.Empty.emptyMarker()) {
                val icon = LetterAvatars.getWebPageType(str)
                val load = LetterAvatars.create(
                    icon,
                    LetterAvatars.colorFor(str.hashCode()) )
                // The bitmap side is 76 dp scaled by the system display density and truncated to
                // Int; at density 2.75 that gives 209 px in each direction.
                val icon4 = DrawableBitmaps.toBitmap(
                    (load as Drawable),
                    (76.0f * Resources.getSystem().displayMetrics.density).toInt(),
                    (76.0f * Resources.getSystem().displayMetrics.density).toInt(), 4 )
                val bmp = HandleState(icon4)
                editor = bmp
                composer.updateRememberedValue(editor)
            }
            composer.endReplaceableGroup()
            // The value is read back as ImageContent, so the HandleState stored above must be one,
            // or this cast throws ClassCastException.
            val b = editor as ImageContent
            composer.startReplaceableGroup(-492369756)
            var editor2 = composer.rememberedValue()
            if (editor2 === Composer.Empty.emptyMarker()) {
                // Uses the same 76 dp as the bitmap and is remembered the same way, so the
                // modifier object is created only once.
                val sizeIn = SizeModifiers.size(Modifier.Companion, Dimens.dp(76.0f))
                editor2 = sizeIn
                composer.updateRememberedValue(editor2)
            }
            composer.endReplaceableGroup()
            val modifier = editor2 as Modifier
            val padding =
                ModifierDefaults.paddingEach(
                    Modifier.Companion,
                    0.0f,
                    0.0f,
                    Dimens.dp(12.0f),
                    0.0f,
                    11
                )
            val end = Arrangement.Top.vertical()
            // Column holding the avatar and the title
            composer.startReplaceableGroup(-483455358)
            // Combines the default alignment with the top vertical arrangement. It is computed
            // before the node exists because it is one of the values written into the node below.
            val measurePolicy =
                ComposeStateSetter.measurePolicy(
                    CompositionState.defaultAlignment(),
                    end,
                    composer )
            composer.startReplaceableGroup(-1323940314)
            val density =
                composer.consume(CompositionLocal.localDensity()) as DensityConverter
            val layoutDirection =
                composer.consume(CompositionLocal.localLayoutDirection()) as LayoutDirection
            val randomSource =
                composer.consume(CompositionLocal.localRandomSource()) as RandomSource
            val factory =
                ComposeNodeFactory.Companion.nodeConstructor()
            val materializer =
                ComposableLambdas.materializerOf(padding)
            // Only a ComposeSetter applier can host these nodes; any other applier stops
            // composition with this exception.
            if (composer.applier() !is ComposeSetter) throw IllegalStateException("Invalid applier")
            composer.startReusableNode()
            // On first insertion a new node comes from the factory; on later passes the existing
            // node is reused, and the same four values are written into it again.
            if (composer.inserting())
                composer.createNode(factory)
            else composer.useNode()
            composer.disableReusing()
            NodeUpdater.update(composer, measurePolicy, ComposeNodeFactory.Companion.measurePolicySetter() )
            NodeUpdater.update(composer, density, ComposeNodeFactory.Companion.densitySetter() )
            NodeUpdater.update(composer, layoutDirection, ComposeNodeFactory.Companion.layoutDirectionSetter() )
            NodeUpdater.update(composer, randomSource, ComposeNodeFactory.Companion.randomSourceSetter() )
            composer.enableReusing()
            // Runs the materializer built from the padding modifier after the node setters and
            // before any children are emitted.
            materializer.invoke(ComposeLambda(composer), composer, 0 )
            composer.startReplaceableGroup(2058660585)
            ImageComposables.image(b, "", modifier, composer, 440 )
            // Emitted after the image inside the same column, so with the top arrangement the
            // title sits below the avatar.
            TabTextComposable.text(
                str, ModifierDefaults.paddingEach(
                    Modifier.Companion,
                    0.0f,
                    Dimens.dp(12.0f),
                    0.0f,
                    0.0f,
                    13
                ),
                this.textColor,
                // 14 sp, packed as float bits plus the unit type in the upper half
                ColorUtils.toColor(14.0f.toRawBits().toLong() and 0xffffffffL or 0x100000000L),
                null, null, null, 0L, null, null, 0L, 0,
                false, 0, 0, null,
                null, composer,
                3120, 0, 131056 )
            // Closes, in order, the children group, the layout node, the node setup group and the
            // column group, which is the reverse of how they were opened.
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
        }
    }

}
