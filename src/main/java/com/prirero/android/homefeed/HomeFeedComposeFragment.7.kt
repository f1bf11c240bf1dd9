package com.prirero.android.homefeed

import androidx.compose.ui.unit.LayoutDirection
import com.prirero.android.fragments.CoreFragment
import com.prirero.android.fragments.utils.NavFrg
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.navdoc.BlocksListNavDoc
import o.BoxLayouts
import o.ComposableLambdaBody
import o.ComposableLambdaFactory
import o.CompositionLocals
import o.DensityInfo
import o.DimensionUnits
import o.FieldColorDefaults
import o.FieldColors
import o.ImeActionType
import o.KeyboardCallbacks
import o.KeyboardSettings
import o.LayoutAlignment
import o.ListBuilderScope
import o.ListItemScope
import o.NodeApplier
import o.NodeMaterializers
import o.NodeMeasurePolicy
import o.NodeUpdaters
import o.PaddingModifiers
import o.ProgressIndicators
import o.RestartScope
import o.SizeModifiers
import o.SkippableNodeUpdater
import o.TextComposables
import o.TextFieldComposables
import o.UiColor
import o.UiComposer
import o.UiModifier
import o.UiNode
import o.ViewConfigurationInfo

class HomeFeedComposeFragment : NavFrg<BlocksListNavDoc>() {

    @Suppress("UNCHECKED_CAST")
    private fun SearchField(
        modifier: UiModifier,
        value: String,
        onValueChange: (String) -> Unit,
        onSearch: (String) -> Unit,
        accentColor: Long,
        parentComposer: UiComposer,
        changed: Int,
    ) {
        val parityCheck = 2 % 2
        val composer = parentComposer.startRestartGroup(368712898)
        val fieldModifier = SizeModifiers.fillMaxWidth(modifier)
        val imeAction = ImeActionType.Companion.getSearch()
        val keyboardSettings = KeyboardSettings(0, false, 0, imeAction, 7, null)
        composer.startReplaceableGroup(511388516)
        val onSearchChanged = composer.changed(onSearch)
        val valueChanged = composer.changed(value)
        var searchHandler = composer.rememberedValue()
        // The search handler is rebuilt only when onSearch or value changed or nothing is
        // remembered yet, so the keyboard callbacks keep the same lambda across recompositions
        // that change neither.
        if (onSearchChanged or valueChanged || searchHandler === UiComposer.Companion.getEmpty()) {
            // The keyboard's search action submits the current query.
            searchHandler = { _: Any? -> onSearch(value) }
            composer.updateRememberedValue(searchHandler)
            val seedStep = branchSeed + 117
            branchCounter = seedStep % 128
            if (seedStep % 2 == 0) {
                val unusedRemainder = 4 % 5
            }
        }
        composer.endReplaceableGroup()
        val onSearchAction = searchHandler as Function1<Any?, Unit>
        val keyboardCallbacks = KeyboardCallbacks(null, null, null, null, onSearchAction, null, 47, null)
        // Moves the change bits for value, the second parameter, down three places into the slot
        // of textField's first argument.
        val shiftedChanged = changed shr 3
        val fieldColors: FieldColors = FieldColorDefaults.textFieldColors(
            0L, 0L, UiColor.Companion.getTransparent(), accentColor,
            0L, UiColor.Companion.getTransparent(), UiColor.Companion.getTransparent(), UiColor.Companion.getTransparent(), 0L,
            0L, composer, 2096915
        )
        composer.startReplaceableGroup(1157296644)
        val onValueChangeChanged = composer.changed(onValueChange)
        var valueChangeHandler = composer.rememberedValue()
        var rememberValueChangeHandler = onValueChangeChanged
        if (!rememberValueChangeHandler) {
            val counterStep = branchCounter + 65
            branchSeed = counterStep % 128
            if (counterStep % 2 != 0) {
                UiComposer.Companion.getEmpty()
                (null as Any?)!!.hashCode()
                throw NullPointerException()
            }
            rememberValueChangeHandler = valueChangeHandler === UiComposer.Companion.getEmpty()
        }
        // A new value-change handler is remembered only when onValueChange changed or the slot was
        // still empty; otherwise the stored lambda is reused.
        if (rememberValueChangeHandler) {
            valueChangeHandler = { newValue: String -> onValueChange(newValue) }
            composer.updateRememberedValue(valueChangeHandler)
            val counterStep = branchCounter + 123
            branchSeed = counterStep % 128
            val counterParity = counterStep % 2
        }
        composer.endReplaceableGroup()
        val placeholderContent: (UiComposer, Int) -> Unit = { placeholderComposer, placeholderChanged ->
            if ((placeholderChanged and 0xb) == 2 && placeholderComposer.isSkipping()) {
                placeholderComposer.skipToGroupEnd()
            } else {
                val hint = trHelper.translate("section_title.search_keywords")
                TextComposables.text(
                    hint, null,
                    UiColor.Companion.getGray(), 0L, null, null, null, 0L,
                    null, null, 0L, 0, false, 0, 0, null, null, placeholderComposer, 384, 0, 131066
                )
            }
        }
        TextFieldComposables.textField(
            value, valueChangeHandler as (String) -> Unit, fieldModifier, false, false, null, null,
            ComposableLambdaFactory.composableLambda(composer, 382322151, placeholderContent), null, null, false,
            null, keyboardSettings, keyboardCallbacks, true, 0, 0, null, null, fieldColors, composer,
            shiftedChanged and 0xe or 0xc00000, 24960, 495480
        )
        // A null scope means nothing in this group can invalidate it, so no restart lambda is
        // registered.
        val scope: RestartScope? = composer.endRestartGroup()
        if (scope != null) {
            // Recomposes with the same arguments when the scope is invalidated.
            scope.updateScope { restartComposer: UiComposer, _: Int ->
                val flags = changed or 1
                val lowBits = 0x12492492 and flags
                val highBits = 0x24924924 and flags
                SearchField(
                    modifier, value, onValueChange, onSearch, accentColor, restartComposer,
                    flags and 0xc9249249.toInt() or (highBits shr 1 or lowBits) or (lowBits shl 1 and highBits)
                )
            }
        }
    }

    private fun ListBuilderScope.emptyState(state: EmptyState) {
        val parityCheck = 2 % 2
        val content: (ListItemScope, UiComposer, Int) -> Unit = { _, itemComposer, itemChanged ->
            if ((itemChanged and 0x51) == 16 && itemComposer.isSkipping()) {
                itemComposer.skipToGroupEnd()
            } else {
                this@HomeFeedComposeFragment.EmptyStateView(state, itemComposer, 0)
            }
        }
        val lambda = ComposableLambdaBody(1245751942, true)
        lambda.update(content)
        ListBuilderScope.item(this, lambda)
        val seedStep = branchSeed + 65
        branchCounter = seedStep % 128
        val seedParity = seedStep % 2
    }

    private fun ListBuilderScope.loadingIndicator() {
        val parityCheck = 2 % 2
        val content: (ListItemScope, UiComposer, Int) -> Unit = { _, itemComposer, itemChanged ->
            if ((itemChanged and 0x51) == 16 && itemComposer.isSkipping()) {
                itemComposer.skipToGroupEnd()
            } else {
                val fillModifier = SizeModifiers.fillMaxWidth(UiModifier.Companion)
                // Pads 64dp above and below the spinner and nothing at the sides.
                val verticalPadding = DimensionUnits.dp(64.0f)
                val boxModifier = PaddingModifiers.padding(
                    fillModifier,
                    DimensionUnits.dp(0.0f),
                    verticalPadding
                )
                val alignment = LayoutAlignment.Companion.getCenter()
                val host: CoreFragment = this@HomeFeedComposeFragment
                itemComposer.startReplaceableGroup(733328855)
                val measurePolicy: NodeMeasurePolicy = BoxLayouts.rememberMeasurePolicy(alignment, false, itemComposer)
                itemComposer.startReplaceableGroup(-1323940314)
                val density = itemComposer.consume(CompositionLocals.localDensity()) as DensityInfo
                val layoutDirection = itemComposer.consume(CompositionLocals.localLayoutDirection()) as LayoutDirection
                val viewConfiguration = itemComposer.consume(CompositionLocals.localViewConfiguration()) as ViewConfigurationInfo
                val nodeFactory: Function0<UiNode> = UiNode.Companion.getConstructor()
                val skippableContent: Function3<SkippableNodeUpdater<UiNode>, UiComposer, Int, Unit> =
                    NodeMaterializers.materializerOf(boxModifier)
                // Emitting a layout node needs a NodeApplier; any other applier fails here with
                // IllegalStateException.
                if (itemComposer.getApplier() !is NodeApplier) {
                    throw IllegalStateException("Invalid applier")
                }
                itemComposer.startReusableNode()
                // A fresh node is created only while inserting; on recomposition the existing node
                // is reused.
                if (itemComposer.isInserting()) {
                    itemComposer.createNode(nodeFactory)
                } else {
                    itemComposer.useNode()
                }
                itemComposer.disableReusing()
                // Measure policy, density, layout direction and view configuration from the
                // composition locals are pushed onto the node before its modifier content runs.
                NodeUpdaters.set(itemComposer, measurePolicy, UiNode.Companion.getSetMeasurePolicy())
                NodeUpdaters.set(itemComposer, density, UiNode.Companion.getSetDensity())
                NodeUpdaters.set(itemComposer, layoutDirection, UiNode.Companion.getSetLayoutDirection())
                NodeUpdaters.set(itemComposer, viewConfiguration, UiNode.Companion.getSetViewConfiguration())
                itemComposer.enableReusing()
                skippableContent.invoke(SkippableNodeUpdater(itemComposer), itemComposer, 0)
                itemComposer.startReplaceableGroup(2058660585)
                val themeHelper: ThemeHelper = host.themeHelper
                // The spinner takes the navigation bar's background colour from the theme.
                val spinnerColor = themeHelper.parseColor(
                    themeHelper.currentTheme()
                        .default.path("navigation_bar").path("background_color").asText(), -1
                )
                // The ARGB int is shifted into the upper 32 bits, and zeros in the lower 32 select
                // the sRGB colour space. For -1 the sign-extended value gives 0xFFFFFFFF00000000,
                // opaque white.
                ProgressIndicators.circularProgressIndicator(
                    null,
                    UiColor.fromValue((spinnerColor.toULong() shl 32).toLong()), 0.0f, 0L,
                    0, itemComposer, 0, 29
                )
                // These close the groups opened above in reverse order. Dropping or reordering one
                // leaves the composer's group nesting unbalanced.
                itemComposer.endReplaceableGroup()
                itemComposer.endNode()
                itemComposer.endReplaceableGroup()
                itemComposer.endReplaceableGroup()
            }
        }
        val lambda = ComposableLambdaBody(1494861145, true)
        lambda.update(content)
        ListBuilderScope.item(this, lambda)
        val counterStep = branchCounter + 107
        branchSeed = counterStep % 128
        val counterParity = counterStep % 2
    }

    companion object {
        @JvmField
        internal var branchSeed: Int = 0

        @JvmField
        internal var branchCounter: Int = 0
    }
}
