/*
 * Builds a composable panel for a Multipart by driving the composer directly: a header, an
 * optional label and an animated word cloud. It builds the word list from the cloud's entries plus
 * pending words, then reduces that list to a flag saying whether there is anything to show. The
 * flag drives four 1000 ms animations: the label's padding, the label background's alpha, and the
 * two biases of the box alignment. The label's placement callback is built from a remembered size
 * state whose length pads the word cloud. Every start call on the composer is closed by a matching
 * end call in reverse order, and the restart scope re-runs the function with the same arguments.
 */
@file:JvmName("AnnotationsCompanion")

package o

import androidx.compose.ui.unit.LayoutDirection
import com.prirero.android.ui.livestream.model.WordCloudEntry

/**
 * Parameter i is only handed on to the restart object, so a recomposition receives the same value.
 */
fun getInstance(
    multipart: Multipart,
    fragment: ActivateScanFragment,
    parentComposer: UiComposer,
    i: Int
) {
    // The restart group lets the runtime re-run just this function; it is closed at the end by
    // endRestartGroup.
    val composer = parentComposer.startRestartGroup(-1468953433)

    composer.startReplaceableGroup(1157296644)
    val multipartChanged = composer.changed(multipart)
    var words = composer.rememberedValue()
    // The list is recomputed when multipart changes, or on first composition, when rememberedValue
    // returns the empty marker.
    if (multipartChanged || words === UiComposer.Markers.empty()) {
        // Pending words that the cloud does not hold yet are appended with a count of one
        val entries = multipart.wordCloud?.entries
        // The match is case-insensitive. Entries [Kotlin×3] with pending ["kotlin", "Compose"]
        // give [Kotlin×3, Compose×1]. Pending words that repeat each other are each appended,
        // since only the cloud entries are checked. A null cloud gives null even when there are
        // pending words.
        words = if (entries != null) {
            val merged = entries.toMutableList()
            merged.addAll(
                multipart.pendingWords
                    .filter { word -> entries.none { it.text.equals(word, ignoreCase = true) } }
                    .map { WordCloudEntry(it, 1) }
            )
            merged
        } else {
            null
        }
        composer.updateRememberedValue(words)
    }
    composer.endReplaceableGroup()
    @Suppress("UNCHECKED_CAST")
    val wordList = words as List<WordCloudEntry>?

    composer.startReplaceableGroup(1157296644)

    val wordsChanged = composer.changed(wordList)
    var pollOverValue = composer.rememberedValue()
    if (wordsChanged || pollOverValue === UiComposer.Markers.empty()) {
        // The flag is true only for a non-null list with at least one entry. An empty cloud with
        // no pending words gives false.
        pollOverValue = wordList.isNullOrEmpty().not()
        composer.updateRememberedValue(pollOverValue)
    }
    composer.endReplaceableGroup()
    val pollOver = pollOverValue as Boolean

    // The target is 0 dp when pollOver is true, otherwise 8 dp. The animated value pads the label
    // text, so the padding shrinks once words are shown.
    val scaleIcon = ValueAnimations.animateDp(
        Length.create(0.0f.takeIf { pollOver } ?: 8.0f),
        Tweens.tween(1000, 0, null, 6),
        composer,
        0x30
    )
    // The target is 0 when pollOver is true, otherwise 1. It is used as the alpha of the label
    // background, so the background fades out over 1000 ms.
    val pollListHeight = ValueAnimations.animateFloat(
        0.0f.takeIf { pollOver } ?: 1.0f,
        Tweens.tween(1000, 0, null, 6),
        0.0f,
        composer,
        0x30,
        12
    )

    composer.startReplaceableGroup(1157296644)

    @Suppress("USELESS_CAST")
    val pollAnimChanged = composer.changed(pollOver as Any)
    var pollAnim = composer.rememberedValue()
    if (pollAnimChanged || pollAnim === UiComposer.Markers.empty()) {
        // The value is keyed on pollOver, so the alignment object is replaced only when the flag
        // flips between center and topCenter.
        pollAnim = if (!pollOver) BoxAlignment.Presets.center() else BoxAlignment.Presets.topCenter()
        composer.updateRememberedValue(pollAnim)
    }
    composer.endReplaceableGroup()
    val pollCon = pollAnim as BoxAlignment

    composer.startReplaceableGroup(1348622896)

    // The cast throws ClassCastException if a preset is not a BiasedAlignment. The cast is what
    // makes the two bias fields readable.
    pollCon as BiasedAlignment

    // Each bias is animated on its own, so the box alignment moves between the two presets instead
    // of jumping.
    val iconTranslationX = ValueAnimations.animateFloat(
        pollCon.horizontalBias,
        Tweens.tween(1000, 0, null, 6),
        0.0f,
        composer,
        0x30,
        12
    )
    val iconTranslationY = ValueAnimations.animateFloat(
        pollCon.verticalBias,
        Tweens.tween(1000, 0, null, 6),
        0.0f,
        composer,
        0x30,
        12
    )

    composer.startReplaceableGroup(511388516)

    val translationXChanged = composer.changed(iconTranslationX)
    val translationYChanged = composer.changed(iconTranslationY)
    var pollUpdateFun = composer.rememberedValue()
    if ((translationXChanged or translationYChanged) || pollUpdateFun === UiComposer.Markers.empty()) {
        // The lambda is rebuilt only when either animated state object changes. derivedOf wraps it
        // so that pollEntry yields the alignment computed from the current biases.
        pollUpdateFun = AlignmentCalculation(iconTranslationX, iconTranslationY)
        composer.updateRememberedValue(pollUpdateFun)
    }
    composer.endReplaceableGroup()

    @Suppress("UNCHECKED_CAST")
    val pollEntry = DerivedStates.derivedOf(pollUpdateFun as () -> Any?)
    composer.endReplaceableGroup()
    // The header is shown only while headerHidden is false. Its content lambda captures multipart.
    VisibilityAnimations.animatedVisibility(
        !multipart.headerHidden,
        null,
        null,
        null,
        null,
        ComposableLambdas.of(composer, -480853809, HeaderContent(multipart)),
        composer,
        0x30000,
        30
    )
    val boxMeasurePolicy = SizeModifiers.fillMax(UiModifier)
    // The derived alignment is read here, during composition, and becomes the alignment of the
    // outer fill-max box.
    val pollEntryItem = pollEntry.currentValue() as BoxAlignment
    composer.startReplaceableGroup(733328855)

    val density = SignatureEnhancement.measurePolicy(
        pollEntryItem,
        false,
        composer
    )

    composer.startReplaceableGroup(-1323940314)

    @Suppress("USELESS_CAST")
    val flush = composer.consume(CompositionLocals.density()) as ScreenDensity

    @Suppress("USELESS_CAST")
    val focus = composer.consume(CompositionLocals.layoutDirection()) as LayoutDirection

    @Suppress("USELESS_CAST")
    val focusRequester = composer.consume(CompositionLocals.viewConfiguration()) as ViewConfig

    val focusRequesterModifier = LayoutNodeOps.Setters.factory()

    val layoutNode = Materializers.materialize(boxMeasurePolicy)

    // The emit sequence requires a NodeApplier. A node is created only while inserting; otherwise
    // the existing node is reused. The four setters then update it before its content runs.
    if ((composer.applier() is NodeApplier).not()) {
        throw IllegalStateException("Invalid applier")
    }
    composer.startReusableNode()
    if (composer.isInserting()) {
        composer.createNode(focusRequesterModifier)
    } else {
        composer.useNode()
    }
    composer.disableReusing()

    NodeUpdater.set(
        composer,
        density,
        LayoutNodeOps.Setters.setMeasurePolicy()
    )
    NodeUpdater.set(
        composer,
        flush,
        LayoutNodeOps.Setters.setDensity()
    )
    NodeUpdater.set(
        composer,
        focus,
        LayoutNodeOps.Setters.setLayoutDirection()
    )
    NodeUpdater.set(
        composer,
        focusRequester,
        LayoutNodeOps.Setters.setViewConfiguration()
    )
    composer.enableReusing()
    // The lambda produced by materializing the fill-max modifier runs against the node's composer
    // before the children are composed.
    layoutNode.invoke(
        NodeComposer(composer),
        composer,
        0x0
    )
    composer.startReplaceableGroup(2058660585)

    @Suppress("USELESS_CAST")
    val boxMeasureBlocks = composer.consume(CompositionLocals.density()) as ScreenDensity

    composer.startReplaceableGroup(-492369756)
    var buildersShapeSpanAdded = composer.rememberedValue()
    // This value has no keys, so it is created once and kept across recompositions. It starts at
    // 0, so the word cloud gets no offset until the label reports a size.
    if (buildersShapeSpanAdded === UiComposer.Markers.empty()) {
        buildersShapeSpanAdded = StateFactory.mutableOf(
            Length.box(
                Length.create(0.0f)
            )
        )
        composer.updateRememberedValue(buildersShapeSpanAdded)
    }
    composer.endReplaceableGroup()

    val sizeState = buildersShapeSpanAdded as MutableAnimatedState<*>
    val entryScale = multipart.label

    composer.startReplaceableGroup(-1142462290)

    // When label is null, only the empty group is recorded and sizeState keeps its last value.
    if (entryScale != null) {
        // The background uses backgroundColors[1], with its alpha taken from pollListHeight, and 8
        // dp rounded corners. The array needs at least two entries or the index throws.
        val entryView = Backgrounds.background(
            RowAgendaFilterCategoryListBinding.paddingSymmetric(
                UiModifier,
                Length.create(0.0f),
                Length.create(12.0f)
            ),
            Colors.withAlpha(fragment.backgroundColors[1].color, pollListHeight.currentValue()),
            Shapes.rounded(Length.create(8.0f))
        )
        composer.startReplaceableGroup(511388516)

        val sizeStateChanged = composer.changed(sizeState)
        val densityChanged = composer.changed(boxMeasureBlocks)
        pollUpdateFun = composer.rememberedValue()
        // SizeTracker is built from the density and sizeState, and is rebuilt when either changes.
        // onPlaced attaches it to the label's modifier as the placement callback.
        if ((sizeStateChanged or densityChanged) || pollUpdateFun === UiComposer.Markers.empty()) {
            pollUpdateFun = SizeTracker(boxMeasureBlocks, sizeState)
            composer.updateRememberedValue(pollUpdateFun)
        }
        composer.endReplaceableGroup()

        @Suppress("UNCHECKED_CAST")
        val pollEntryBg = LayoutCallbacks.onPlaced(entryView, pollUpdateFun as (Any?) -> Unit)
        composer.startReplaceableGroup(733328855)
        val bgDensity = SignatureEnhancement.measurePolicy(
            BoxAlignment.Presets.topCenter(),
            false,
            composer
        )

        composer.startReplaceableGroup(-1323940314)

        @Suppress("USELESS_CAST")
        val bgFlush = composer.consume(CompositionLocals.density()) as ScreenDensity

        @Suppress("USELESS_CAST")
        val bgFocus = composer.consume(CompositionLocals.layoutDirection()) as LayoutDirection

        @Suppress("USELESS_CAST")
        val bgFocusRequester = composer.consume(CompositionLocals.viewConfiguration()) as ViewConfig

        val bgFocusRequesterModifier = LayoutNodeOps.Setters.factory()

        val bgNode = Materializers.materialize(pollEntryBg)

        if ((composer.applier() is NodeApplier).not()) {
            throw IllegalStateException("Invalid applier")
        }
        composer.startReusableNode()
        if (composer.isInserting()) {
            composer.createNode(bgFocusRequesterModifier)
        } else {
            composer.useNode()
        }
        composer.disableReusing()
        NodeUpdater.set(
            composer,
            bgDensity,
            LayoutNodeOps.Setters.setMeasurePolicy()
        )
        NodeUpdater.set(
            composer,
            bgFlush,
            LayoutNodeOps.Setters.setDensity()
        )
        NodeUpdater.set(
            composer,
            bgFocus,
            LayoutNodeOps.Setters.setLayoutDirection()
        )
        NodeUpdater.set(
            composer,
            bgFocusRequester,
            LayoutNodeOps.Setters.setViewConfiguration()
        )
        composer.enableReusing()
        bgNode.invoke(
            NodeComposer(composer),
            composer,
            0x0
        )
        composer.startReplaceableGroup(2058660585)

        // The padding follows the animated dp value: 8 while there are no words, easing to 0 once
        // there are.
        val entryBg = RowAgendaFilterCategoryListBinding.paddingAll(
            UiModifier,
            scaleIcon.currentValue().value
        )
        // textColors needs at least one entry.
        val pollItemColor = fragment.textColors[0].color
        TextViews.text(
            entryScale,
            entryBg,
            pollItemColor,
            0L,
            null,
            FontWeights.Presets.bold(),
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
            composer,
            0x30000,
            0,
            131032
        )
        // These calls close, in order, the content group, the node, the node's group and the
        // measure-policy group of the label box.
        composer.endReplaceableGroup()
        composer.endNode()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
    }
    composer.endReplaceableGroup()

    // The word cloud is shown only while pollOver is true, entering and exiting with 1000 ms
    // transitions like the other animations. Its second padding side is the length currently held
    // in sizeState, which is 0 until that state is updated.
    VisibilityAnimations.animatedVisibility(
        pollOver,
        SizeModifiers.fillMax(
            RowAgendaFilterCategoryListBinding.paddingSides(
                UiModifier,
                0.0f,
                ((sizeState as AnimatedState<*>).currentValue() as Length).value,
                0.0f,
                0.0f,
                13
            )
        ),
        Transitions.enter(
            Tweens.tween(1000, 0, null, 6),
            2
        ),
        Transitions.exit(
            Tweens.tween(1000, 0, null, 6),
            2
        ),
        null,
        ComposableLambdas.of(composer, -27955191, WordCloudContent(wordList, multipart)),
        composer,
        200064,
        16
    )
    // These calls close the outer box's content group, node, node group and measure-policy group,
    // mirroring the starts before the label.
    composer.endReplaceableGroup()
    composer.endNode()
    composer.endReplaceableGroup()
    composer.endReplaceableGroup()

    // endRestartGroup returns null when nothing read here can trigger a restart. Otherwise the
    // scope receives WordCloudRestart, which calls this function again with the same multipart,
    // fragment and i.
    val findEndOfScreenBlocker = composer.endRestartGroup()
    if (findEndOfScreenBlocker != null) {
        findEndOfScreenBlocker.update(
            WordCloudRestart(
                multipart,
                fragment,
                i
            )
        )
    }
}
