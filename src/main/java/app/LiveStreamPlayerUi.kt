/*
 * Renders a live stream player screen by driving the Compose composer directly. liveStreamPlayer
 * builds a black root box and shows one of three contents: a placeholder, the embedded-stream
 * prompt, or the player. On top of that it layers an optional overlay placeholder, an unmute
 * button and, in fullscreen, a collapsible "answering now" question card. playerContent remembers
 * one PlayerController and one PlayerView per slot and passes both down, so playerView hosts the
 * same native view in every layout: a single player, a player-over-slides column, or the two-page
 * pager from playerSlidesPager, with slideImages drawing the picture and the slide. Many
 * visibility and layout choices read the ValueState fields of PlayerUiFlags during composition.
 * Each function opens a restart group, closes every group and node it opens in reverse order, and
 * on exit registers a lambda that calls itself again with the same arguments.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app

import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.RowMeasurePolicy
import androidx.compose.foundation.layout.ColumnMeasurePolicy
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalContext
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Updater
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalViewConfiguration
import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.unit.LayoutDirection
import androidx.lifecycle.Lifecycle
import coil.size.Scale
import com.prirero.android.domain.model.livestream.LiveStream
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.ui.livestream.model.Question

/**
 * Every function here takes its parent composer and one or two change-bit integers as its last
 * parameters. Bit 0 is set on restarts, and each skip test below requires it to be clear. Each
 * following group of three bits belongs to one parameter in order, so callers forward shifted and
 * masked copies of their own bits.
 */
object LiveStreamPlayerUi {
    /**
     * Renders the live stream player with its placeholder, embedded prompt, unmute button
     * and the "answering now" question card.
     */
    @JvmStatic
    fun liveStreamPlayer(
        modifier: UiModifier,
        uiState: LiveStreamModel.UiState,
        flags: PlayerUiFlags,
        onToggle: (Boolean) -> Unit,
        onPrimaryAction: () -> Unit,
        onSecondaryAction: () -> Unit,
        onUnmuteClick: () -> Unit,
        onContinueEmbedded: (() -> Unit)?,
        onUpvote: ((String) -> Unit)?,
        parentComposer: UiComposer,
        changed: Int
    ) {
        // The restart group opened here is closed by endRestartGroup near the end, and everything
        // emitted in between belongs to it. The run of end calls at the bottom must stay in step
        // with any start call added above them.
        val composer = parentComposer.startRestartGroup(-580114088)
        // Theme colors come from a composition local and are used only for the unmute button
        // colors below.
        val themeColors = composer.consume(ThemeLocals.localThemeColors()) as ThemeColors
        val rootModifier = Backgrounds.background(modifier, UiColor.Black, BasicShapes.rectangle())
        // Root box: its children share the same bounds with a TopStart default, and the player,
        // unmute button and question card each pick their own alignment through boxScope.align.
        // The false argument keeps child minimum constraints from being propagated.
        composer.startReplaceableGroup(733328855)
        val boxPolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
        composer.startReplaceableGroup(-1323940314)
        // Density, layout direction and view configuration are read here and written into the node
        // by the setters below, so the node measures with the current values of these locals.
        val density = composer.consume(LocalDensity)
        val layoutDirection = composer.consume(LocalLayoutDirection)
        val viewConfig = composer.consume(LocalViewConfiguration)
        val nodeFactory = ComposeUiNode.Constructor
        // A layout node can only be emitted under an Applier; with any other applier, composition
        // stops here with IllegalStateException.
        if (composer.applier !is Applier<*>) {
            throw IllegalStateException("Invalid applier")
        }
        composer.startReusableNode()
        // On the first composition of this slot a new node is created from the constructor; on
        // later passes the existing node is reused and only changed properties are pushed to it.
        if (composer.inserting) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        // The four setters between disableReusing and enableReusing run while reuse is suspended;
        // Updater.set applies a value when the node is new or the value differs from the stored
        // one. The modifier is set only after reuse is enabled again.
        composer.disableReusing()
        Updater<ComposeUiNode>(composer).set(boxPolicy, ComposeUiNode.SetMeasurePolicy)
        Updater<ComposeUiNode>(composer).set(density, ComposeUiNode.SetDensity)
        Updater<ComposeUiNode>(composer).set(layoutDirection, ComposeUiNode.SetLayoutDirection)
        Updater<ComposeUiNode>(composer).set(viewConfig, ComposeUiNode.SetViewConfiguration)
        composer.enableReusing()
        // materialize expands any composed modifier elements against this composer before the
        // result is stored on the node.
        Updater<ComposeUiNode>(composer).set(composer.materialize(rootModifier), ComposeUiNode.SetModifier)
        composer.startReplaceableGroup(2058660585)
        // BoxScopeImpl supplies align for this box's children; the box's measure policy reads that
        // alignment when placing each child.
        val boxScope: BoxLayoutScope = BoxScopeImpl
        val alignedModifier = boxScope.align(UiModifier, Alignment.Center)
        // Outside fullscreen and picture-in-picture, the content spans the full width with a 1.77
        // width-to-height ratio, so a 360 dp wide box gets about 203 dp of height. In either mode
        // it fills the whole box instead. Both cases start from the centered modifier.
        val contentModifier = if (!((flags.isFullscreen as ValueState<*>).value as Boolean)
            && !((flags.isInPictureInPicture as ValueState<*>).value as Boolean)
        ) {
            AspectRatios.aspectRatio(alignedModifier, 1.77f).fillMaxWidth()
        } else {
            alignedModifier.fillMaxSize()
        }
        // A finished stream whose shared controller session is still active keeps the player,
        // overriding both the state's placeholder flag and the placeholder flag in flags. In every
        // other case, either of those two turns the placeholder on.
        val isFinished = uiState.state == LiveStream.State.FINISHED
        val showPlaceholder: Boolean
        if (isFinished && LivePlayers.sharedController().session.isActive()) {
            showPlaceholder = false
        } else {
            showPlaceholder = uiState.isPlaceholderShown
                    || ((flags.showPlaceholder as ValueState<*>).value as Boolean)
        }
        // The overlay placeholder is decided separately and drawn after the main content, so it
        // sits on top of whichever content was chosen.
        val showOverlayPlaceholder = uiState.isPlaceholderOverlay
        // The three contents live in replaceable groups with different keys, so switching between
        // placeholder, prompt and player replaces the previous content's slots instead of reusing
        // them.
        if (showPlaceholder) {
            composer.startReplaceableGroup(603735652)
            StreamPlaceholders.show(contentModifier, uiState.placeholder, isFinished, composer, 0)
            composer.endReplaceableGroup()
        } else if (uiState.isEmbedded && !uiState.isAutoplay) {
            composer.startReplaceableGroup(603735878)
            // Shifting changed right by 18 moves the bit group of onContinueEmbedded, bits 22 to
            // 24, into the prompt's second slot (0x70). The prompt's modifier slot is left zero,
            // so the prompt compares the modifier itself.
            embeddedStreamPrompt(contentModifier, onContinueEmbedded, composer, (changed shr 18) and 0x70)
            composer.endReplaceableGroup()
        } else {
            composer.startReplaceableGroup(603736038)
            val streamUrl = uiState.streamUrl
            val playerOptions = uiState.playerOptions
            // Missing player options become an empty map, so the controller's load always receives
            // a map.
            val options = playerOptions ?: emptyMap()
            val showSubtitles = (flags.showSubtitles as ValueState<*>).value as Boolean
            val showControlButton = (flags.showControlButton as ValueState<*>).value as Boolean
            val unmuted = (flags.isUnmuted as ValueState<*>).value as Boolean
            // Position and both indices are read on every composition, but playerContent uses them
            // only when it first remembers the controller, and playerView only when its
            // controller-keyed effect runs.
            val position = uiState.playback.position
            val primaryIndex = uiState.playback.primaryIndex
            val secondaryIndex = uiState.playback.secondaryIndex
            val slide = uiState.slide
            val slideUrl = slide?.slideUrl
            val landscape = (flags.isLandscape as ValueState<*>).value as Boolean
            val pictureInPicture = (flags.isInPictureInPicture as ValueState<*>).value as Boolean
            val pictureUrl = uiState.pictureUrl
            // Shifting right by 9 moves the change bits of the three callbacks into
            // playerContent's first three slots of its second mask, and the flags group moves up
            // by 15. The other groups stay zero, so playerContent checks those arguments itself.
            val shifted = changed shr 9
            playerContent(
                boxScope, contentModifier, streamUrl, options, position, primaryIndex, secondaryIndex,
                showSubtitles, showControlButton, unmuted, onToggle, onPrimaryAction, onSecondaryAction,
                pictureInPicture, pictureUrl, slideUrl, landscape, flags, composer, 4102,
                (shifted and 0xe) or (shifted and 0x70) or (shifted and 0x380) or ((changed shl 15) and 0x1c00000)
            )
            composer.endReplaceableGroup()
        }
        // This group is opened and closed even when the overlay is not shown, so the slot layout
        // stays the same whichever way the condition goes.
        composer.startReplaceableGroup(603737074)
        if (showOverlayPlaceholder) {
            StreamPlaceholders.show(
                contentModifier, uiState.placeholder,
                LiveStream.State.FINISHED == uiState.state, composer, 0
            )
        }
        composer.endReplaceableGroup()
        composer.startReplaceableGroup(603737327)
        // The unmute button appears only for autoplay while muted, outside picture-in-picture, and
        // when neither placeholder is showing. It is centered in the root box over the content.
        if (uiState.isAutoplay
            && !((flags.isUnmuted as ValueState<*>).value as Boolean)
            && !((flags.isInPictureInPicture as ValueState<*>).value as Boolean) && !showPlaceholder
            && !showOverlayPlaceholder
        ) {
            val buttonModifier = boxScope.align(UiModifier, Alignment.Center)
            // The first entries of the primary and secondary color lists become the container and
            // content colors, so both lists need at least one entry or the indexing throws.
            val containerColor = themeColors.primaryColors[0].color
            val contentColor = themeColors.secondaryColors[0].color
            val buttonColors = ButtonStyles.buttonColors(containerColor, contentColor, 0L, 0L, composer, 0, 12)
            // onUnmuteClick's bit group, at bits 19 to 21 of changed, moves into the button's
            // first slot by shifting right 18 and masking with 0xe.
            Buttons.button(
                onUnmuteClick, buttonModifier, false, null, null, null, null, buttonColors,
                null, UnmuteButtonContent.content(), composer,
                ((changed shr 18) and 0xe) or 0x30000000, 380
            )
        }
        composer.endReplaceableGroup()
        composer.startReplaceableGroup(1601579538)
        // The question card is built only in fullscreen, and only when the answering question
        // holds a non-null question. The later !! reads of answeringQuestion and its question rely
        // on this check.
        if ((flags.isFullscreen as ValueState<*>).value as Boolean) {
            if (uiState.answeringQuestion?.question != null) {
                val translations = composer.consume(TranslationLocals.localTranslations()) as Translations
                // The derived state re-reads the answering question whenever it is read, so the
                // author, avatar and text below all go through questionState.read().
                val questionState = DerivedStates.derived { uiState.answeringQuestion!!.question }
                // An expanded card spans the full width in split view and 70 percent otherwise, so
                // a 400 dp wide box gives a 280 dp card. A collapsed card only wraps its content.
                val cardWidthModifier = if ((flags.isQuestionExpanded as ValueState<*>).value as Boolean)
                    UiModifier.fillMaxWidth(if ((flags.isSplitView as ValueState<*>).value as Boolean) 1.0f else 0.7f)
                else
                    UiModifier
                // Bottom padding is 64 dp in landscape without split view and 24 dp otherwise,
                // with 16 dp on each side. The background is applied after the padding, so the
                // white rounded shape sits inside that margin.
                val cardPaddingModifier = cardWidthModifier.padding(start = Dp(16.0f), end = Dp(16.0f), bottom = Dp(
                        (if ((flags.isLandscape as ValueState<*>).value as Boolean
                            && !((flags.isSplitView as ValueState<*>).value as Boolean)
                        ) 64 else 24).toFloat()
                    ))
                val cardBackgroundModifier = Backgrounds.background(
                    cardPaddingModifier, UiColor.White,
                    CornerShapes.rounded(Dp(8.0f))
                )
                // The card is aligned to the bottom center of the root box, then allowed to wrap
                // its content rather than stretch.
                val cardModifier = ModifierExtras.wrapContentSize(
                    boxScope.align(cardBackgroundModifier, Alignment.BottomCenter)
                )
                // Card column: the header row first, then, when expanded, the author row and the
                // question text, stacked from the top and aligned to the start.
                composer.startReplaceableGroup(-483455358)
                val columnArrangement = Spacing.top()
                val columnPolicy = ColumnMeasurePolicy(columnArrangement, Alignment.Start)
                composer.startReplaceableGroup(-1323940314)
                val columnDensity = composer.consume(LocalDensity)
                val columnDirection = composer.consume(LocalLayoutDirection)
                val columnViewConfig = composer.consume(LocalViewConfiguration)
                val columnNodeFactory = ComposeUiNode.Constructor
                if (composer.applier !is Applier<*>) {
                    throw IllegalStateException("Invalid applier")
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(columnNodeFactory)
                } else {
                    composer.useNode()
                }
                composer.disableReusing()
                Updater<ComposeUiNode>(composer).set(columnPolicy, ComposeUiNode.SetMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(columnDensity, ComposeUiNode.SetDensity)
                Updater<ComposeUiNode>(composer).set(columnDirection, ComposeUiNode.SetLayoutDirection)
                Updater<ComposeUiNode>(composer).set(columnViewConfig, ComposeUiNode.SetViewConfiguration)
                composer.enableReusing()
                Updater<ComposeUiNode>(composer).set(composer.materialize(cardModifier), ComposeUiNode.SetModifier)
                composer.startReplaceableGroup(2058660585)
                val headerArrangement = Spacing.start()
                val headerAlignment = Alignment.CenterVertically
                val headerModifier: UiModifier
                // The header row stretches across the card only when expanded, which gives the
                // weighted spacer room to push the upvote button to the end.
                if ((flags.isQuestionExpanded as ValueState<*>).value as Boolean) {
                    headerModifier = UiModifier.fillMaxWidth()
                } else {
                    headerModifier = UiModifier
                }
                composer.startReplaceableGroup(693286680)
                val headerPolicy = RowMeasurePolicy(headerArrangement, headerAlignment)
                composer.startReplaceableGroup(-1323940314)
                val headerDensity = composer.consume(LocalDensity)
                val headerDirection = composer.consume(LocalLayoutDirection)
                val headerViewConfig = composer.consume(LocalViewConfiguration)
                val headerNodeFactory = ComposeUiNode.Constructor
                if (composer.applier !is Applier<*>) {
                    throw IllegalStateException("Invalid applier")
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(headerNodeFactory)
                } else {
                    composer.useNode()
                }
                composer.disableReusing()
                Updater<ComposeUiNode>(composer).set(headerPolicy, ComposeUiNode.SetMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(headerDensity, ComposeUiNode.SetDensity)
                Updater<ComposeUiNode>(composer).set(headerDirection, ComposeUiNode.SetLayoutDirection)
                Updater<ComposeUiNode>(composer).set(headerViewConfig, ComposeUiNode.SetViewConfiguration)
                composer.enableReusing()
                Updater<ComposeUiNode>(composer).set(composer.materialize(headerModifier), ComposeUiNode.SetModifier)
                composer.startReplaceableGroup(2058660585)
                val headerScope: RowLayoutScope = RowScopeImpl
                val answeringLabel = translations.translate("qna.answering_now")
                val themeHelper = ThemeHelper.instance()
                // The label color is the theme's navigation bar background parsed to an ARGB int,
                // with -1 passed as parseColor's second argument. toLong sign-extends a negative
                // int, but the left shift by 32 drops those upper bits, so -1 becomes
                // 0xFFFFFFFF00000000 with the color in the high half.
                val labelColor = UiColor.fromPacked(
                    themeHelper.parseColor(
                        themeHelper.theme().default.path("navigation_bar").path("background_color").asText(), -1
                    ).toLong() shl 32
                )
                // 12sp packed as a text unit
                val labelSize = TextSizes.fromPacked((12.0f.toBits().toLong() and 0xffffffffL) or 0x100000000L)
                val labelWeight = TextWeight.bold()
                val labelEndPadding = Dp(16.0f)
                val labelStartPadding = Dp(12.0f)
                TextViews.text(
                    answeringLabel,
                    UiModifier.padding(start = labelStartPadding, end = labelEndPadding),
                    labelColor, labelSize, null, labelWeight, null, 0L, null, null, 0L, 0,
                    false, 0, 0, null, null, composer, 199680, 0, 131024
                )
                // When expanded, a weight-1 spacer takes the row's free width so the upvote button
                // lands at the end. The button is told whether upvotedIds contains the question
                // id. Shifting changed right by 15 moves onUpvote's group from bits 25 to 27 into
                // the button's fourth slot (0x1c00).
                composer.startReplaceableGroup(-913611261)
                if ((flags.isQuestionExpanded as ValueState<*>).value as Boolean) {
                    LayoutHelpers.spacer(RowLayoutScope.weight(headerScope, UiModifier, 1.0f), composer, 0)
                    QuestionVotes.upvoteButton(
                        uiState.answeringQuestion!!.voteSettings,
                        uiState.answeringQuestion!!.question,
                        uiState.answeringQuestion!!.upvotedIds.contains(uiState.answeringQuestion!!.question!!.id),
                        onUpvote, composer, (changed shr 15) and 0x1c00
                    )
                }
                composer.endReplaceableGroup()
                // The toggle lambda is remembered, and it is rebuilt only on first composition or
                // when a different flags instance arrives. It reads isQuestionExpanded and writes
                // back the negation, so true becomes false and false becomes true.
                composer.startReplaceableGroup(1157296644)
                val flagsChanged = composer.changed(flags)
                var toggleExpanded: Any? = composer.rememberedValue()
                if (flagsChanged || toggleExpanded === androidx.compose.runtime.Composer.Empty) {
                    val newToggle: () -> Unit = {
                        val expanded = !((flags.isQuestionExpanded as ValueState<*>).value as Boolean)
                        flags.isQuestionExpanded.write(expanded)
                    }
                    toggleExpanded = newToggle
                    composer.updateRememberedValue(toggleExpanded)
                }
                composer.endReplaceableGroup()
                @Suppress("UNCHECKED_CAST")
                IconButtons.iconButton(
                    toggleExpanded as () -> Unit, null, false, null,
                    composableLambda(composer, -2122938616, true,
                        { iconComposer: UiComposer, iconChanged: Int ->
                            if ((iconChanged and 0xb) == 2 && iconComposer.skipping) {
                                // The icon content is skipped when, of bits 0, 1 and 3, only bit 1
                                // is set and the composer allows skipping; otherwise the chevron
                                // is rebuilt.
                                iconComposer.skipToGroupEnd()
                            } else {
                                val chevron = PainterResources.painterResource(
                                    com.pspdfkit.R.drawable.pspdf__ic_chevron_up, iconComposer, 0
                                )
                                val tint = UiColor.fromPacked((4286414978L and 0xffffffffL) shl 32)
                                // The chevron turns 180 degrees while the card is expanded and
                                // stays at 0 degrees when collapsed, so one drawable serves both
                                // states.
                                IconViews.icon(
                                    chevron, "expand",
                                    Rotations.rotate(
                                        UiModifier,
                                        if ((flags.isQuestionExpanded as ValueState<*>).value as Boolean) 180.0f else 0.0f
                                    ),
                                    tint, iconComposer, 3128, 0
                                )
                            }
                        }),
                    composer, 24576, 14
                )
                // Closes the header row: its content group, its node, then the two groups opened
                // before the node, in reverse order of opening.
                composer.endReplaceableGroup()
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                composer.startReplaceableGroup(603740867)
                // The author row and question text exist only in the expanded state; their group
                // is still opened and closed either way.
                if ((flags.isQuestionExpanded as ValueState<*>).value as Boolean) {
                    val authorRowAlignment = Alignment.CenterVertically
                    val authorRowModifier = UiModifier.padding(horizontal = Dp(12.0f), vertical = Dp(0.0f))
                    composer.startReplaceableGroup(693286680)
                    // spaceBetween spreads the avatar and the name across the row, which has 12 dp
                    // horizontal padding and none vertically.
                    val authorRowPolicy = RowMeasurePolicy(Spacing.spaceBetween(), authorRowAlignment)
                    composer.startReplaceableGroup(-1323940314)
                    val authorDensity = composer.consume(LocalDensity)
                    val authorDirection = composer.consume(LocalLayoutDirection)
                    val authorViewConfig = composer.consume(LocalViewConfiguration)
                    val authorNodeFactory = ComposeUiNode.Constructor
                    if (composer.applier !is Applier<*>) {
                        throw IllegalStateException("Invalid applier")
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(authorNodeFactory)
                    } else {
                        composer.useNode()
                    }
                    composer.disableReusing()
                    Updater<ComposeUiNode>(composer).set(authorRowPolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(authorDensity, ComposeUiNode.SetDensity)
                    Updater<ComposeUiNode>(composer).set(authorDirection, ComposeUiNode.SetLayoutDirection)
                    Updater<ComposeUiNode>(composer).set(authorViewConfig, ComposeUiNode.SetViewConfiguration)
                    composer.enableReusing()
                    Updater<ComposeUiNode>(composer).set(composer.materialize(authorRowModifier), ComposeUiNode.SetModifier)
                    composer.startReplaceableGroup(2058660585)
                    val authorScope: RowLayoutScope = RowScopeImpl
                    val avatarSizeModifier = UiModifier.size(Dp(32.0f))
                    val avatarModifier = authorScope.align(avatarSizeModifier, Alignment.CenterVertically)
                    // A question with no pid loads avatarUrl through the image loader and clips it
                    // to a circle. A question with a pid draws an avatar built by AvatarDrawables
                    // instead. The two branches use separate group keys, so switching between them
                    // does not mix their remembered values.
                    if ((questionState.read() as Question).pid == null) {
                        composer.startReplaceableGroup(-913609646)
                        val circle = CornerShapes.circle()
                        // A graphics layer with the circle shape and clipping on crops the 32 dp
                        // avatar to a circle; every other argument is left at zero or null.
                        val clippedAvatarModifier = GraphicsLayers.layer(
                            avatarModifier, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                            0L, circle, true, 0L, 0L, 0, 124927
                        )
                        val avatarUrl = uiState.answeringQuestion!!.avatarUrl
                        composer.startReplaceableGroup(309201794)
                        val context = composer.consume(LocalContext) as Context
                        // The request uses Scale.FILL, so the loaded image covers the whole 32 dp
                        // square before it is clipped.
                        val requestBuilder = ImageLoading.RequestBuilder(context)
                        requestBuilder.data = avatarUrl
                        requestBuilder.scale = Scale.FILL
                        val painter = ImagePainters.rememberPainter(requestBuilder.build(), composer)
                        composer.endReplaceableGroup()
                        Images.image(painter, "", clippedAvatarModifier, null, null, 0.0f, null, composer, 48, 120)
                        composer.endReplaceableGroup()
                    } else {
                        composer.startReplaceableGroup(-913609172)
                        composer.startReplaceableGroup(-492369756)
                        // The avatar bitmap is remembered without keys, so it is built once for
                        // this slot and kept while this branch stays in place. A different
                        // question reaching the same slot keeps the earlier bitmap.
                        var avatarImage: Any? = composer.rememberedValue()
                        if (avatarImage === androidx.compose.runtime.Composer.Empty) {
                            // Each bitmap side is the system display density times 32, truncated:
                            // a density of 2.75 gives 88 by 88 pixels. System resources are used
                            // here, not the composition's LocalDensity.
                            val bitmap = DrawableBitmaps.toBitmap(
                                AvatarDrawables.forQuestion(questionState.read() as Question) as Drawable,
                                (Resources.getSystem().displayMetrics.density * 32.0f).toInt(),
                                (Resources.getSystem().displayMetrics.density * 32.0f).toInt(), 4
                            )
                            avatarImage = BitmapImage(bitmap)
                            composer.updateRememberedValue(avatarImage)
                        }
                        composer.endReplaceableGroup()
                        Images.bitmapImage(avatarImage as ImageBitmapHandle, "", avatarModifier, composer, 56)
                        composer.endReplaceableGroup()
                    }
                    val participant = (questionState.read() as Question).participant
                    // A null participant falls back to the translated anonymous label.
                    val authorName = participant ?: translations.translate("qna.input.anonymous")
                    val authorSize = TextSizes.fromPacked((12.0f.toBits().toLong() and 0xffffffffL) or 0x100000000L)
                    val authorWeight = TextWeight.bold()
                    val authorColor = UiColor.fromPacked((4279769370L and 0xffffffffL) shl 32)
                    TextViews.text(
                        authorName,
                        UiModifier.padding(horizontal = Dp(4.0f), vertical = Dp(0.0f)),
                        authorColor, authorSize, null, authorWeight, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, null, composer, 200112, 0, 131024
                    )
                    // Closes the author row in the same reverse order as the header row.
                    composer.endReplaceableGroup()
                    composer.endNode()
                    composer.endReplaceableGroup()
                    composer.endReplaceableGroup()
                    // The question text spans the card width with 12 dp padding at the sides and
                    // bottom and 8 dp at the top.
                    val questionSize = TextSizes.fromPacked((14.0f.toBits().toLong() and 0xffffffffL) or 0x100000000L)
                    val questionWeight = TextWeight.regular()
                    val questionBaseModifier = UiModifier.fillMaxWidth()
                    val questionTopPadding = Dp(8.0f)
                    val questionModifier = questionBaseModifier.padding(start = Dp(12.0f), top = questionTopPadding, end = Dp(12.0f), bottom = Dp(12.0f))
                    TextViews.text(
                        (questionState.read() as Question).question, questionModifier,
                        UiColor.fromPacked((4279769370L and 0xffffffffL) shl 32), questionSize, null,
                        questionWeight, null, 0L, null, null, 0L, 0, false,
                        0, 0, null, null, composer, 200064, 0, 131024
                    )
                }
                // Closes, in order, the expanded-content group, the column's content group, the
                // column node and the two groups opened before that node.
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
            }
        }
        // Closes the fullscreen card group, then the root box's content group, its node and the
        // two groups opened before it.
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        composer.endNode()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        // endRestartGroup returns a scope only when this composition read something that can
        // invalidate it; the lambda given to updateScope is what runs on recomposition.
        val restartScope = composer.endRestartGroup()
        if (restartScope != null) {
            // Recomposes with the same arguments when invalidated
            restartScope.updateScope { innerComposer: UiComposer, _: Int ->
                val updated = changed or 1
                // The restart sets bit 0 and rewrites each three-bit group. The upper of its two
                // low bits moves down into the lower one, the upper bit survives only when both
                // were set, and the top bit of each group and bit 0 are kept. For changed = 4:
                // updated = 5, lowBits = 0 and highBits = 4, giving 1 or 2 = 3.
                val lowBits = 0x12492492 and updated
                val highBits = 0x24924924 and updated
                liveStreamPlayer(
                    modifier, uiState, flags, onToggle, onPrimaryAction, onSecondaryAction,
                    onUnmuteClick, onContinueEmbedded, onUpvote, innerComposer,
                    (updated and 0xc9249249.toInt()) or ((highBits shr 1) or lowBits) or ((lowBits shl 1) and highBits)
                )
            }
        }
    }

    /**
     * Prompt shown for embedded streams before playback continues.
     */
    @JvmStatic
    fun embeddedStreamPrompt(
        modifier: UiModifier,
        onContinue: (() -> Unit)?,
        parentComposer: UiComposer,
        changed: Int
    ) {
        // Prompt column: a translated title and a full-width white button, centered both ways
        // inside the given modifier.
        val composer = parentComposer.startRestartGroup(2087860924)
        val dirty: Int
        // A zero modifier slot means the caller did not report it, so the composer compares it: 4
        // when changed and 2 when not. A non-zero slot is used as passed. The onContinue slot
        // works the same way with 32 and 16, using changedInstance, which compares by identity.
        if ((changed and 0xe) == 0) {
            dirty = (if (composer.changed(modifier)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        val dirtyWithAction = if ((changed and 0x70) == 0)
            dirty or (if (composer.changedInstance(onContinue)) 32 else 16)
        else
            dirty
        // 0x5b keeps bit 0, bits 1 and 3 of the modifier slot and bits 4 and 6 of the callback
        // slot. The result equals 18 only when both slots report 2 and 16 (unchanged) and bit 0 is
        // clear; only then is the body skipped, if the composer allows.
        if ((dirtyWithAction and 0x5b) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val translations = composer.consume(TranslationLocals.localTranslations()) as Translations
            val horizontalAlignment = Alignment.CenterHorizontally
            val verticalArrangement = Spacing.center()
            composer.startReplaceableGroup(-483455358)
            val columnPolicy = ColumnMeasurePolicy(verticalArrangement, horizontalAlignment)
            composer.startReplaceableGroup(-1323940314)
            val density = composer.consume(LocalDensity)
            val layoutDirection = composer.consume(LocalLayoutDirection)
            val viewConfig = composer.consume(LocalViewConfiguration)
            val nodeFactory = ComposeUiNode.Constructor
            if (composer.applier !is Applier<*>) {
                throw IllegalStateException("Invalid applier")
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            composer.disableReusing()
            Updater<ComposeUiNode>(composer).set(columnPolicy, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(density, ComposeUiNode.SetDensity)
            Updater<ComposeUiNode>(composer).set(layoutDirection, ComposeUiNode.SetLayoutDirection)
            Updater<ComposeUiNode>(composer).set(viewConfig, ComposeUiNode.SetViewConfiguration)
            composer.enableReusing()
            Updater<ComposeUiNode>(composer).set(composer.materialize(modifier), ComposeUiNode.SetModifier)
            composer.startReplaceableGroup(2058660585)
            val title = translations.translate("live-stream.embedded.title")
            val titleModifier = UiModifier.padding(Dp(16.0f))
            TextViews.text(
                title, titleModifier, UiColor.White,
                TextSizes.fromPacked((17.0f.toBits().toLong() and 0xffffffffL) or 0x100000000L), null, null,
                null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3504, 0, 131056
            )
            val buttonModifier = UiModifier.padding(horizontal = Dp(16.0f), vertical = Dp(0.0f)).fillMaxWidth()
            // A null onContinue becomes an empty lambda, so the button stays clickable but does
            // nothing.
            val onClick: () -> Unit = onContinue ?: {}
            val containerColor = UiColor.White
            val contentColor = UiColor.Black
            val buttonColors = ButtonStyles.buttonColors(containerColor, contentColor, 0L, 0L, composer, 54, 12)
            Buttons.button(
                onClick, buttonModifier, false, null, null,
                CornerShapes.rounded(Dp(12.0f)),
                null, buttonColors, null,
                composableLambda(composer, -12025834, true,
                    { _: RowLayoutScope, contentComposer: UiComposer, contentChanged: Int ->
                        if ((contentChanged and 0x51) == 16 && contentComposer.skipping) {
                            // The button label is skipped when bits 0, 4 and 6 of its change bits
                            // leave only 16 and the composer is skipping.
                            contentComposer.skipToGroupEnd()
                        } else {
                            TextViews.text(
                                translations.translate("live-stream.embedded.continue"),
                                null, 0L,
                                TextSizes.fromPacked((17.0f.toBits().toLong() and 0xffffffffL) or 0x100000000L),
                                null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, contentComposer, 3072, 0,
                                131062
                            )
                        }
                    }),
                composer, 805306416, 348
            )
            // Closes the column's content group, node and the two groups opened before it. This
            // happens only in the non-skipped branch, matching where they were opened.
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
        }
        val restartScope = composer.endRestartGroup()
        if (restartScope != null) {
            // The restart applies the same bit rewrite as liveStreamPlayer's restart lambda to the
            // original changed value.
            restartScope.updateScope { innerComposer: UiComposer, _: Int ->
                val updated = changed or 1
                val lowBits = 0x12492492 and updated
                val highBits = 0x24924924 and updated
                embeddedStreamPrompt(
                    modifier, onContinue, innerComposer,
                    (updated and 0xc9249249.toInt()) or ((highBits shr 1) or lowBits) or ((lowBits shl 1) and highBits)
                )
            }
        }
    }

    /**
     * Player view, stacked with the slides or paged with them when a slide is available.
     */
    @JvmStatic
    fun playerContent(
        boxScope: BoxLayoutScope,
        modifier: UiModifier,
        streamUrl: String,
        options: Map<String, Any?>,
        position: Long,
        primaryIndex: Int,
        secondaryIndex: Int,
        showSubtitles: Boolean,
        showControlButton: Boolean,
        unmuted: Boolean,
        onToggle: (Boolean) -> Unit,
        onPrimaryAction: () -> Unit,
        onSecondaryAction: () -> Unit,
        pictureInPicture: Boolean,
        pictureUrl: String?,
        slideUrl: String?,
        landscape: Boolean,
        flags: PlayerUiFlags,
        parentComposer: UiComposer,
        changed: Int,
        changed1: Int
    ) {
        val composer = parentComposer.startRestartGroup(-1982195991)
        val context = composer.consume(LocalContext) as Context
        composer.startReplaceableGroup(-492369756)
        // The controller comes from LivePlayers.sharedController() and is remembered without a
        // key. load therefore runs once for this slot, with the first composition's URL, position,
        // options and indices, and later argument changes do not reach this call.
        var rememberedController: Any? = composer.rememberedValue()
        if (rememberedController === androidx.compose.runtime.Composer.Empty) {
            val newController = LivePlayers.sharedController()
            newController.load(streamUrl, position, options, primaryIndex, secondaryIndex)
            composer.updateRememberedValue(newController)
            rememberedController = newController
        }
        composer.endReplaceableGroup()
        val controller = rememberedController as PlayerController
        composer.startReplaceableGroup(-492369756)
        var rememberedView: Any? = composer.rememberedValue()
        // The native view is created once per slot and bound to the controller. Its listener
        // forwards to the callbacks captured on that first pass; playerView's effects set the
        // controller and listener again later.
        if (rememberedView === androidx.compose.runtime.Composer.Empty) {
            val newView = PlayerView(context)
            rememberedView = newView
            newView.setController(controller)
            newView.setListener(object : PlayerViewListener {
                override fun toggled(enabled: Boolean) {
                    onToggle.invoke(enabled)
                }

                override fun primaryAction() {
                    onPrimaryAction.invoke()
                }

                override fun secondaryAction() {
                    onSecondaryAction.invoke()
                }
            })
            composer.updateRememberedValue(rememberedView)
        }
        composer.endReplaceableGroup()
        val videoView = rememberedView as PlayerView
        // Subtitle and control-button settings are pushed onto the view on every composition of
        // this function, not only when they change. A view without a control button is left as is.
        videoView.setShowSubtitles(showSubtitles)
        val controlButton = videoView.controlButton
        if (controlButton != null) {
            controlButton.visibility = if (showControlButton) View.VISIBLE else View.GONE
        }
        // Slides are used only when slideUrl is non-null, non-empty and the player is not in
        // picture-in-picture; otherwise the single playerView branch at the bottom runs.
        val slideText: CharSequence? = slideUrl
        if (slideText != null && slideText.length != 0 && !pictureInPicture) {
            // Fullscreen split view stacks the player above the slide images in a full-height,
            // vertically centered column; every other slide case uses the pager.
            if (((flags.isFullscreen as ValueState<*>).value as Boolean)
                && ((flags.isSplitView as ValueState<*>).value as Boolean)
            ) {
                composer.startReplaceableGroup(-1950741410)
                val verticalArrangement = Spacing.center()
                val columnModifier = UiModifier.fillMaxHeight()
                composer.startReplaceableGroup(-483455358)
                val horizontalAlignment = Alignment.Start
                val columnPolicy = ColumnMeasurePolicy(verticalArrangement, horizontalAlignment)
                composer.startReplaceableGroup(-1323940314)
                val density = composer.consume(LocalDensity)
                val layoutDirection = composer.consume(LocalLayoutDirection)
                val viewConfig = composer.consume(LocalViewConfiguration)
                val nodeFactory = ComposeUiNode.Constructor
                if (composer.applier !is Applier<*>) {
                    throw IllegalStateException("Invalid applier")
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                composer.disableReusing()
                Updater<ComposeUiNode>(composer).set(columnPolicy, ComposeUiNode.SetMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(density, ComposeUiNode.SetDensity)
                Updater<ComposeUiNode>(composer).set(layoutDirection, ComposeUiNode.SetLayoutDirection)
                Updater<ComposeUiNode>(composer).set(viewConfig, ComposeUiNode.SetViewConfiguration)
                composer.enableReusing()
                Updater<ComposeUiNode>(composer).set(composer.materialize(columnModifier), ComposeUiNode.SetModifier)
                composer.startReplaceableGroup(2058660585)
                // Each forwarded argument's bit group moves up one slot by the shift left of 3,
                // because playerView takes controller and videoView first. Groups that are not
                // copied stay zero, so playerView compares those values itself. unmuted crosses
                // from this first mask into playerView's second by the shift right of 27.
                val shifted = changed shl 3
                val shifted1 = changed1 shl 3
                playerView(
                    controller, videoView, modifier, streamUrl, options, position, primaryIndex, secondaryIndex,
                    showSubtitles, showControlButton, unmuted, onToggle, onPrimaryAction, onSecondaryAction, composer,
                    (shifted and 0x380) or 0x8048 or (shifted and 0x1c00) or (shifted and 0x70000)
                            or (shifted and 0x380000) or (shifted and 0x1c00000) or (shifted and 0xe000000)
                            or (shifted and 0x70000000),
                    ((changed shr 27) and 0xe) or (shifted1 and 0x70) or (shifted1 and 0x380) or (shifted1 and 0x1c00)
                )
                // The slides keep the player's 1.77 ratio. pictureUrl and slideUrl bits are
                // shifted right by 12 from the second mask into slideImages' first two slots, with
                // a fixed value in its modifier slot.
                val slidesModifier = AspectRatios.aspectRatio(UiModifier, 1.77f)
                val shifted2 = changed1 shr 12
                slideImages(pictureUrl, slideUrl, slidesModifier, composer, (shifted2 and 0xe) or 0x180 or (shifted2 and 0x70))
                // Closes the column's content group, node and the two groups opened before it,
                // then this branch's own group.
                composer.endReplaceableGroup()
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
            } else {
                // The pager receives every player argument plus the slide and picture URLs and the
                // landscape flag. boxScope's bits keep their slot, while later groups move up two
                // slots (shift left 6) because controller and videoView follow boxScope there.
                composer.startReplaceableGroup(-1950740351)
                val shifted = changed shl 6
                val highBits = changed shr 24
                val shifted1 = changed1 shl 6
                playerSlidesPager(
                    boxScope, controller, videoView, modifier, streamUrl, options, position, primaryIndex,
                    secondaryIndex, showSubtitles, showControlButton, unmuted, onToggle, onPrimaryAction,
                    onSecondaryAction, slideUrl, pictureUrl, landscape, composer,
                    (changed and 0xe) or 0x40240 or (shifted and 0x1c00) or (shifted and 0xe000)
                            or (shifted and 0x380000) or (shifted and 0x1c00000) or (shifted and 0xe000000)
                            or (shifted and 0x70000000),
                    (highBits and 0x70) or (highBits and 0xe) or (shifted1 and 0x380) or (shifted1 and 0x1c00)
                            or (shifted1 and 0xe000) or (changed1 and 0x70000) or (shifted1 and 0x380000)
                            or ((changed1 shl 3) and 0x1c00000)
                )
                composer.endReplaceableGroup()
            }
        } else {
            // Without usable slides, or in picture-in-picture, only the player is shown, with the
            // same bit forwarding as the split-view branch.
            composer.startReplaceableGroup(-1950742095)
            val shifted = changed shl 3
            val shifted1 = changed1 shl 3
            playerView(
                controller, videoView, modifier, streamUrl, options, position, primaryIndex, secondaryIndex,
                showSubtitles, showControlButton, unmuted, onToggle, onPrimaryAction, onSecondaryAction, composer,
                (shifted and 0x380) or 0x8048 or (shifted and 0x1c00) or (shifted and 0x70000)
                        or (shifted and 0x380000) or (shifted and 0x1c00000) or (shifted and 0xe000000)
                        or (shifted and 0x70000000),
                ((changed shr 27) and 0xe) or (shifted1 and 0x70) or (shifted1 and 0x380) or (shifted1 and 0x1c00)
            )
            composer.endReplaceableGroup()
        }
        val restartScope = composer.endRestartGroup()
        if (restartScope != null) {
            // Both masks are rewritten for the restart in the same way, and only the first gets
            // bit 0 set.
            restartScope.updateScope { innerComposer: UiComposer, _: Int ->
                val updated = changed or 1
                val lowBits = updated and 0x12492492
                val highBits = updated and 0x24924924
                val lowBits1 = changed1 and 0x12492492
                val highBits1 = changed1 and 0x24924924
                playerContent(
                    boxScope, modifier, streamUrl, options, position, primaryIndex, secondaryIndex,
                    showSubtitles, showControlButton, unmuted, onToggle, onPrimaryAction, onSecondaryAction,
                    pictureInPicture, pictureUrl, slideUrl, landscape, flags, innerComposer,
                    (updated and 0xc9249249.toInt()) or ((highBits shr 1) or lowBits) or ((lowBits shl 1) and highBits),
                    (changed1 and 0xc9249249.toInt()) or ((highBits1 shr 1) or lowBits1) or ((lowBits1 shl 1) and highBits1)
                )
            }
        }
    }

    /**
     * Two images stacked in a centered box.
     */
    @JvmStatic
    fun slideImages(
        pictureUrl: String?,
        slideUrl: String?,
        modifier: UiModifier,
        parentComposer: UiComposer,
        changed: Int
    ) {
        val composer = parentComposer.startRestartGroup(881523181)
        var dirty: Int
        // When the caller left a slot zero, the composer compares that argument itself: 4 or 2 for
        // pictureUrl, 32 or 16 for slideUrl and 256 or 128 for the modifier, the larger value
        // meaning changed.
        if ((changed and 0xe) == 0) {
            dirty = (if (composer.changed(pictureUrl)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        if ((changed and 0x70) == 0) {
            dirty = dirty or (if (composer.changed(slideUrl)) 32 else 16)
        }
        val dirtyWithModifier = if ((changed and 0x380) == 0)
            dirty or (if (composer.changed(modifier)) 256 else 128)
        else
            dirty
        // 0x2db keeps bit 0 and the two low bits of each of the three slots. The result equals 146
        // only when all three report unchanged and bit 0 is clear.
        if ((dirtyWithModifier and 0x2db) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // In a center-aligned box the two images share the same bounds; the slide image is
            // emitted after the picture, so it is drawn over it.
            val alignment = Alignment.Center
            composer.startReplaceableGroup(733328855)
            val boxPolicy = maybeCachedBoxMeasurePolicy(alignment, false)
            composer.startReplaceableGroup(-1323940314)
            val density = composer.consume(LocalDensity)
            val layoutDirection = composer.consume(LocalLayoutDirection)
            val viewConfig = composer.consume(LocalViewConfiguration)
            val nodeFactory = ComposeUiNode.Constructor
            if (composer.applier !is Applier<*>) {
                throw IllegalStateException("Invalid applier")
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            composer.disableReusing()
            Updater<ComposeUiNode>(composer).set(boxPolicy, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(density, ComposeUiNode.SetDensity)
            Updater<ComposeUiNode>(composer).set(layoutDirection, ComposeUiNode.SetLayoutDirection)
            Updater<ComposeUiNode>(composer).set(viewConfig, ComposeUiNode.SetViewConfiguration)
            composer.enableReusing()
            Updater<ComposeUiNode>(composer).set(composer.materialize(modifier), ComposeUiNode.SetModifier)
            composer.startReplaceableGroup(2058660585)
            // Each image call gets its URL's change bits in its first slot: pictureUrl's directly,
            // slideUrl's shifted down by 3.
            AsyncImages.image(
                pictureUrl, null, null, null, null, null, null, 0.0f, null, 0, composer,
                (dirtyWithModifier and 0xe) or 0x30, 1020
            )
            AsyncImages.image(
                slideUrl, null, null, null, null, null, null, 0.0f, null, 0, composer,
                ((dirtyWithModifier shr 3) and 0xe) or 0x30, 1020
            )
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
        }
        val restartScope = composer.endRestartGroup()
        if (restartScope != null) {
            restartScope.updateScope { innerComposer: UiComposer, _: Int ->
                val updated = changed or 1
                val lowBits = 0x12492492 and updated
                val highBits = 0x24924924 and updated
                slideImages(
                    pictureUrl, slideUrl, modifier, innerComposer,
                    (updated and 0xc9249249.toInt()) or ((highBits shr 1) or lowBits) or ((lowBits shl 1) and highBits)
                )
            }
        }
    }

    /**
     * Two-page pager with the player on the first page and the slides on the second.
     */
    @JvmStatic
    fun playerSlidesPager(
        boxScope: BoxLayoutScope,
        controller: PlayerController,
        videoView: PlayerView,
        modifier: UiModifier,
        streamUrl: String,
        options: Map<String, Any?>,
        position: Long,
        primaryIndex: Int,
        secondaryIndex: Int,
        showSubtitles: Boolean,
        showControlButton: Boolean,
        unmuted: Boolean,
        onToggle: (Boolean) -> Unit,
        onPrimaryAction: () -> Unit,
        onSecondaryAction: () -> Unit,
        slideUrl: String?,
        pictureUrl: String?,
        landscape: Boolean,
        parentComposer: UiComposer,
        changed: Int,
        changed1: Int
    ) {
        val composer = parentComposer.startRestartGroup(43050611)
        // The pager state is remembered here and shared by the pager and the indicator, so the
        // indicator follows swipes.
        val pagerState = PagerStates.rememberPager(composer)
        val verticalAlignment = Alignment.CenterVertically
        val noPadding = Dp(0.0f)
        val contentPadding = ContentPaddingImpl(noPadding, noPadding, noPadding, noPadding)
        // Two pages across the full width, with zero content padding and vertical center
        // alignment. The page lambda compares the page index itself when that slot is zero, then
        // skips only when its masked bits equal 144 and the composer is skipping.
        Pagers.horizontalPager(
            2, UiModifier.fillMaxWidth(), pagerState, false, 0.0f,
            contentPadding, verticalAlignment, null, null, false,
            composableLambda(composer, -37767154, true,
                { _: PageScope, page: Int, pageComposer: UiComposer, pageChanged: Int ->
                    if ((((if ((pageChanged and 0x70) == 0)
                            pageChanged or (if (pageComposer.changed(page)) 32 else 16)
                        else
                            pageChanged) and 0x2d1) == 144) && pageComposer.skipping
                    ) {
                        pageComposer.skipToGroupEnd()
                    } else if (page == 0) {
                        // Page 0 hosts the shared player view; the other page, index 1, shows the
                        // slide images filling the page.
                        pageComposer.startReplaceableGroup(-920930902)
                        val shifted = changed shr 3
                        val shifted1 = changed1 shr 3
                        playerView(
                            controller, videoView, modifier, streamUrl, options, position, primaryIndex,
                            secondaryIndex, showSubtitles, showControlButton, unmuted, onToggle, onPrimaryAction,
                            onSecondaryAction, pageComposer,
                            (shifted and 0xe000000)
                                    or ((shifted and 0x380) or 0x8048 or (shifted and 0x1c00) or (0x70000 and shifted)
                                    or (0x380000 and shifted) or (shifted and 0x1c00000))
                                    or ((changed1 shl 27) and 0x70000000),
                            (shifted1 and 0xe) or (shifted1 and 0x70) or (shifted1 and 0x380) or (shifted1 and 0x1c00)
                        )
                        pageComposer.endReplaceableGroup()
                    } else {
                        pageComposer.startReplaceableGroup(-920930191)
                        val slidesModifier = UiModifier.fillMaxSize()
                        slideImages(
                            pictureUrl, slideUrl, slidesModifier, pageComposer,
                            ((changed1 shr 18) and 0xe) or 0x180 or ((changed1 shr 12) and 0x70)
                        )
                        pageComposer.endReplaceableGroup()
                    }
                }),
            composer, 1769526, 6, 920
        )
        // The page indicator is shown only in portrait. It sits at the bottom center of the
        // enclosing box, with 16 dp outer padding and a half-transparent black rounded backdrop,
        // and its active and inactive dots are both 12 dp.
        if (!landscape) {
            val activeSize = Dp(12.0f)
            val inactiveSize = Dp(12.0f)
            val indicatorColor = UiColor.White
            val paddedModifier = UiModifier.padding(Dp(16.0f))
            val indicatorModifier = Backgrounds.background(
                    paddedModifier,
                    UiColor.withAlpha(UiColor.Black, 0.5f),
                    CornerShapes.rounded(Dp(4.0f))
                ).padding(horizontal = Dp(10.0f), vertical = Dp(6.0f))
            PagerIndicators.indicator(
                pagerState,
                boxScope.align(indicatorModifier, Alignment.BottomCenter), 0, null, indicatorColor, 0L,
                activeSize, inactiveSize, 0.0f, null, composer, 14180352, 812
            )
        }
        val restartScope = composer.endRestartGroup()
        if (restartScope != null) {
            restartScope.updateScope { innerComposer: UiComposer, _: Int ->
                val updated = changed or 1
                val lowBits = updated and 0x12492492
                val highBits = updated and 0x24924924
                val lowBits1 = changed1 and 0x12492492
                val highBits1 = changed1 and 0x24924924
                playerSlidesPager(
                    boxScope, controller, videoView, modifier, streamUrl, options, position, primaryIndex,
                    secondaryIndex, showSubtitles, showControlButton, unmuted, onToggle, onPrimaryAction,
                    onSecondaryAction, slideUrl, pictureUrl, landscape, innerComposer,
                    (updated and 0xc9249249.toInt()) or ((highBits shr 1) or lowBits) or ((lowBits shl 1) and highBits),
                    (changed1 and 0xc9249249.toInt()) or ((highBits1 shr 1) or lowBits1) or ((lowBits1 shl 1) and highBits1)
                )
            }
        }
    }

    /**
     * Hosts the player view and keeps its controller, listener and lifecycle observer in sync.
     */
    @JvmStatic
    fun playerView(
        controller: PlayerController,
        videoView: PlayerView,
        modifier: UiModifier,
        streamUrl: String,
        options: Map<String, Any?>,
        position: Long,
        primaryIndex: Int,
        secondaryIndex: Int,
        showSubtitles: Boolean,
        showControlButton: Boolean,
        unmuted: Boolean,
        onToggle: (Boolean) -> Unit,
        onPrimaryAction: () -> Unit,
        onSecondaryAction: () -> Unit,
        parentComposer: UiComposer,
        changed: Int,
        changed1: Int
    ) {
        val composer = parentComposer.startRestartGroup(-436561592)
        // The lifecycle comes from the current LifecycleOwner and is a key of the disposable
        // effect below, so a new owner registers the pause observer again.
        val context = composer.consume(LocalContext) as Context
        val lifecycle = (composer.consume(LocalLifecycleOwner) as LifecycleSource).lifecycle
        // This effect is keyed only on controller, so load runs when the call enters composition
        // or receives another controller. A change to the URL, position, options or indices alone
        // does not reload.
        Effects.launchedEffect(controller, {
            controller.load(streamUrl, position, options, primaryIndex, secondaryIndex)
        }, composer)
        // Keyed on controller and videoView: the controller and listener are rebound, and
        // subtitles and the control button reapplied, only when either instance changes. The
        // listener keeps the callbacks captured at that moment.
        Effects.launchedEffect(controller, videoView, {
            videoView.setController(controller)
            videoView.setListener(object : PlayerViewListener {
                override fun toggled(enabled: Boolean) {
                    onToggle.invoke(enabled)
                }

                override fun primaryAction() {
                    onPrimaryAction.invoke()
                }

                override fun secondaryAction() {
                    onSecondaryAction.invoke()
                }
            })
            videoView.setShowSubtitles(showSubtitles)
            val controlButton = videoView.controlButton
            if (controlButton != null) {
                controlButton.visibility = if (showControlButton) View.VISIBLE else View.GONE
            }
        }, composer)
        // Mutes the controller when the block runs while unmuted is false; it never unmutes.
        // unmuted is not a key, so a later change to it does not run the block again.
        Effects.launchedEffect(controller, videoView, {
            if (!unmuted) {
                controller.setMuted(true)
            }
        }, composer)
        // Binds the view again and adds a lifecycle observer that mutes on ON_PAUSE. The dispose
        // result removes the observer, which happens when the call leaves composition or the view
        // or lifecycle changes.
        Effects.disposableEffect(videoView, lifecycle, {
            videoView.setController(controller)
            videoView.setListener(object : PlayerViewListener {
                override fun toggled(enabled: Boolean) {
                    onToggle.invoke(enabled)
                }

                override fun primaryAction() {
                    onPrimaryAction.invoke()
                }

                override fun secondaryAction() {
                    onSecondaryAction.invoke()
                }
            })
            val observer = LifecycleCallback { _, event ->
                if (event == Lifecycle.Event.ON_PAUSE) {
                    controller.setMuted(true)
                }
            }
            lifecycle.addObserver(observer)
            object : DisposeResult {
                override fun dispose() {
                    lifecycle.removeObserver(observer)
                }
            }
        }, composer)
        // The factory returns the remembered view instead of making a new one, so the same player
        // can move between the single, column and pager layouts.
        AndroidViews.androidView({ _: Context ->
            // Detach the reused view from its previous parent before handing it over
            val parent = videoView.parent
            val group: ViewGroup?
            if (parent is ViewGroup) {
                group = parent
            } else {
                group = null
            }
            // ViewGroup.addView throws IllegalStateException for a child that already has a
            // parent, so the view is first removed from its old parent. A null parent, or one that
            // is not a ViewGroup, needs nothing.
            if (group != null) {
                group.removeView(videoView)
            }
            videoView
        }, modifier.fillMaxWidth(), null, composer, 0, 4)
        val restartScope = composer.endRestartGroup()
        if (restartScope != null) {
            // The restart rewrites both masks the same way as the other restart lambdas in this
            // object.
            restartScope.updateScope { innerComposer: UiComposer, _: Int ->
                val updated = changed or 1
                val lowBits = updated and 0x12492492
                val highBits = updated and 0x24924924
                val lowBits1 = changed1 and 0x12492492
                val highBits1 = changed1 and 0x24924924
                playerView(
                    controller, videoView, modifier, streamUrl, options, position, primaryIndex, secondaryIndex,
                    showSubtitles, showControlButton, unmuted, onToggle, onPrimaryAction, onSecondaryAction,
                    innerComposer,
                    (updated and 0xc9249249.toInt()) or ((highBits shr 1) or lowBits) or ((lowBits shl 1) and highBits),
                    (changed1 and 0xc9249249.toInt()) or ((highBits1 shr 1) or lowBits1) or ((lowBits1 shl 1) and highBits1)
                )
            }
        }
    }
}
