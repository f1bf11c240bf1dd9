/*
 * Builds a card for typing either a question or a word-cloud entry: a text field with a send
 * button or a loading indicator, an optional anonymous checkbox row, and, in word cloud mode, a
 * header row with a title and a length counter. QuestionInputCard reads and writes the mode, text,
 * focus, submitting and send-visible values held on inputState, so the field, the button and the
 * extra rows all follow the same flags. Typing goes through a handler that, in word cloud mode,
 * strips spaces and trims to the session's word limit before calling onWordChange. Pressing send
 * calls onSubmitWord or onSubmitQuestion and then clears the matching text. resolveTextColor
 * supplies the cursor and label colors, blending them when input is disabled, and a restart lambda
 * re-invokes QuestionInputCard with the same arguments.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package o

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.RowMeasurePolicy
import androidx.compose.foundation.layout.ColumnMeasurePolicy
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.materialize
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.focus.FocusChangedElement
import androidx.compose.ui.unit.LayoutDirection
import com.prirero.android.R
import com.prirero.android.helpers.ContrastModeHelper

/**
 * Besides the inputs, takes a composer, two flag words and a defaults mask. Bits 1, 2, 4 up to
 * 0x400 of defaults mark modifier through alwaysShowAnonymous, in order, as left at their default.
 * Only modifier, wordCloud and alwaysShowAnonymous get replacement values. composer must be
 * non-null, since the !! below throws NullPointerException on null.
 */
fun QuestionInputCard(
    modifier: en?,
    inputState: SetBrandingDialog,
    wordCloud: WordCloudSession?,
    onSubmitQuestion: (String, Boolean) -> Unit,
    onWordChange: (String) -> Unit,
    onSubmitWord: (String) -> Unit,
    allowAnonymous: Boolean,
    requiresPermission: Boolean,
    hasPermission: Boolean,
    isLoading: Boolean,
    alwaysShowAnonymous: Boolean,
    composer: getAvailableLocales?,
    changed: Int,
    changed1: Int,
    defaults: Int
) {
    // The three parameters with replacement defaults are copied into vars, so the default branch
    // can overwrite them and the restart lambda captures the replaced values.
    var modifier = modifier
    var wordCloud = wordCloud
    var alwaysShowAnonymous = alwaysShowAnonymous
    // Every path, skipping or building, reaches the onScreenBlur call at the end, and that call
    // yields the scope the restart lambda is attached to.
    val startRestartGroup = composer!!.startRestartGroup(781480310)
    val modifierDefault = defaults and 1
    // dirty packs one 3-bit group per parameter, starting at bit 1: modifier at 0xe, inputState at
    // 0x70, onSubmitQuestion at 0x1c00, and so on. A defaulted parameter gets a fixed pattern, a
    // zero group in changed is filled from a check on startRestartGroup, and a non-zero group is
    // kept. Example: an explicitly passed inputState whose group is zero becomes 32 or 16,
    // depending on the check's result.
    var dirty: Int
    if (modifierDefault != 0) {
        dirty = changed or 6
    } else if ((changed and 0xe) == 0) {
        dirty = (if (startRestartGroup.native_onBookmarkMouseUpEvent(modifier)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if ((defaults and 2) != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x70) == 0) {
        dirty = dirty or if (startRestartGroup.native_onBookmarkMouseUpEvent(inputState)) 32 else 16
    }
    val wordCloudDefault = defaults and 4
    // When wordCloud is passed explicitly, its group stays as the caller's changed bits, with no
    // check of the value, unlike the other parameters.
    if (wordCloudDefault != 0) {
        dirty = dirty or 0x80
    }
    if ((defaults and 8) != 0) {
        dirty = dirty or 0xc00
    } else if ((changed and 0x1c00) == 0) {
        // The function parameters are checked with findIgnoreUnknownProperties, the Boolean ones
        // with effectTypeIsVoIP, and the first two with native_onBookmarkMouseUpEvent. In each
        // case a true result picks the higher of the two patterns.
        dirty = dirty or if (startRestartGroup.findIgnoreUnknownProperties(onSubmitQuestion)) 2048 else 1024
    }
    if ((defaults and 0x10) != 0) {
        dirty = dirty or 0x6000
    } else if ((changed and 0xe000) == 0) {
        dirty = dirty or if (startRestartGroup.findIgnoreUnknownProperties(onWordChange)) 16384 else 8192
    }
    if ((defaults and 0x20) != 0) {
        dirty = dirty or 196608
    } else if ((changed and 0x70000) == 0) {
        dirty = dirty or if (startRestartGroup.findIgnoreUnknownProperties(onSubmitWord)) 131072 else 65536
    }
    if ((defaults and 0x40) != 0) {
        dirty = dirty or 0x180000
    } else if ((changed and 0x380000) == 0) {
        dirty = dirty or if (startRestartGroup.effectTypeIsVoIP(allowAnonymous)) 1048576 else 524288
    }
    if ((defaults and 0x80) != 0) {
        dirty = dirty or 0xc00000
    } else if ((changed and 0x1c00000) == 0) {
        dirty = dirty or if (startRestartGroup.effectTypeIsVoIP(requiresPermission)) 8388608 else 4194304
    }
    if ((defaults and 0x100) != 0) {
        dirty = dirty or 0x6000000
    } else if ((changed and 0xe000000) == 0) {
        dirty = dirty or if (startRestartGroup.effectTypeIsVoIP(hasPermission)) 67108864 else 33554432
    }
    if ((defaults and 0x200) != 0) {
        dirty = dirty or 0x30000000
    } else if ((changed and 0x70000000) == 0) {
        dirty = dirty or if (startRestartGroup.effectTypeIsVoIP(isLoading)) 536870912 else 268435456
    }
    val alwaysShowDefault = defaults and 0x400
    // alwaysShowAnonymous is the only parameter in the second flag word, so its group sits at 0xe
    // of changed1 and its result goes into dirty1.
    val dirty1 = if (alwaysShowDefault != 0) {
        changed1 or 6
    } else if ((changed1 and 0xe) == 0) {
        changed1 or (if (startRestartGroup.effectTypeIsVoIP(alwaysShowAnonymous)) 4 else 2)
    } else {
        changed1
    }
    // Skipped only when the session uses its default and no other input changed
    if (wordCloudDefault == 4 && (dirty and 0x5b6db6db) == 306783378 && (dirty1 and 0xb) == 2 && startRestartGroup.readMillis()) {
        startRestartGroup.getShowSelectionIndicator()
    } else {
        if (modifierDefault != 0) {
            // Defaults are applied only in the building branch: modifier becomes the value built
            // from Modifier, wordCloud becomes null and alwaysShowAnonymous becomes false.
            modifier = glVertexAttrib3fv.native_onBookmarkMouseUpEvent(Modifier)
        }
        if (wordCloudDefault != 0) {
            wordCloud = null
        }
        if (alwaysShowDefault != 0) {
            alwaysShowAnonymous = false
        }
        // translator and themeColors are read from the two locals and cast to Translator and
        // ThemeColors; a local holding another type fails here with ClassCastException.
        val translator = startRestartGroup.effectTypeIsVoIP(AppLocals.localTranslator() as ad<*>) as Translator
        val themeColors = startRestartGroup.effectTypeIsVoIP(ThemeLocals.localColors() as ad<*>) as ThemeColors

        // Each of the four strings follows the same steps: open a group with the fixed key, and
        // read the stored slot with SubSequence. Only when that read gives back the Empty sentinel
        // is the key translated and the result stored with effectTypeIsVoIP. The group is then
        // closed with setIconSize. So translate runs on the first pass through each slot, and
        // later passes cast the stored value back to String.
        startRestartGroup.ProtoBufTypeBuilder(-492369756)
        var rememberedHint: Any? = startRestartGroup.SubSequence()
        if (rememberedHint === getAvailableLocales.Empty) {
            rememberedHint = translator.translate("qna.input.hint")
            startRestartGroup.effectTypeIsVoIP(rememberedHint)
        }
        startRestartGroup.setIconSize()
        val hint = rememberedHint as String

        startRestartGroup.ProtoBufTypeBuilder(-492369756)
        var rememberedPlaceholder: Any? = startRestartGroup.SubSequence()
        if (rememberedPlaceholder === getAvailableLocales.Empty) {
            rememberedPlaceholder = translator.translate("live-stream.polling.wordcloud.input_placeholder")
            startRestartGroup.effectTypeIsVoIP(rememberedPlaceholder)
        }
        startRestartGroup.setIconSize()
        val inputPlaceHolder = rememberedPlaceholder as String

        startRestartGroup.ProtoBufTypeBuilder(-492369756)
        var rememberedTitle: Any? = startRestartGroup.SubSequence()
        if (rememberedTitle === getAvailableLocales.Empty) {
            rememberedTitle = translator.translate("live-stream.polling.wordcloud.title")
            startRestartGroup.effectTypeIsVoIP(rememberedTitle)
        }
        startRestartGroup.setIconSize()
        val pollTitle = rememberedTitle as String

        startRestartGroup.ProtoBufTypeBuilder(-492369756)
        var rememberedAnonymous: Any? = startRestartGroup.SubSequence()
        if (rememberedAnonymous === getAvailableLocales.Empty) {
            rememberedAnonymous = translator.translate("qna.input.anonymous")
            startRestartGroup.effectTypeIsVoIP(rememberedAnonymous)
        }
        startRestartGroup.setIconSize()
        val anonymous = rememberedAnonymous as String

        s3.AR_(startRestartGroup)
        // A fixed, untranslated description for the send icon, passed to the icon call inside the
        // button.
        val sendButtonDescription = "Send question button"
        // Holds the anonymous choice, which starts at false from the initializer lambda. The
        // checkbox writes it, and the submit lambda reads it as the second argument to
        // onSubmitQuestion.
        val anonymousState: fold<Boolean> = dg.BuiltInFictitiousFunctionClassFactory(
            arrayOf<Any>(),
            null,
            { d0.ProtoBufTypeBuilder(false) },
            startRestartGroup,
            6
        )
        // Built from a lambda over wordCloud?.settings and read back in the text handler and in
        // the counter, which both fall back to 30 when it yields null.
        val wordCloudSettings: d5<WordCloudSettings?> = bo.findIgnoreUnknownProperties { wordCloud?.settings }
        val elevation = Dp(8.0f)
        val shape: RowVideoCallSingleBinding =
            Connectionswig_otc_connection.ProtoBufTypeBuilder(startRestartGroup).findIgnoreUnknownProperties
        // themeColors.surfaceColors needs at least two entries, since index 1 feeds the cursor
        // color. textColors also needs two, since index 1 feeds the label. Fewer entries throw
        // IndexOutOfBoundsException while composing.
        val cardColor = themeColors.surfaceColors[0].color
        val contentColor = i8.findIgnoreUnknownProperties.onScreenBlur()
        // content is the card body handed to the card call at the end. It runs with its own
        // composer and skips when its flags equal 2 in the 0xb bits and that composer reports
        // skipping.
        val content = de_2.effectTypeIsVoIP(
            startRestartGroup,
            -2049685901,
            { cardComposer: getAvailableLocales, cardChanged: Int ->
                if ((cardChanged and 0xb) == 2 && cardComposer.skipping) {
                    cardComposer.skipToGroupEnd()
                } else {
                    // The caller's modifier goes on the inner column with 8 dp padding added,
                    // while the card call below also receives the unpadded modifier.
                    val paddedModifier = modifier.padding(Dp(8.0f))
                    // Copied into a val so the null check in canAddWord can smart-cast it;
                    // wordCloud itself is a captured var and cannot be smart-cast.
                    val session = wordCloud

                    // The column node sets the pattern that every layout node below repeats: a
                    // measure policy and a group, then density, layout direction and view
                    // configuration are read. The node is created when inserting and reused
                    // otherwise, the values are set through Updater, and a content group is
                    // opened. The matching endReplaceableGroup and endNode calls come after the
                    // children in reverse order, so an early return or a missing end inside would
                    // unbalance the composer's group stack.
                    cardComposer.startReplaceableGroup(-483455358)
                    val columnPolicy = ColumnMeasurePolicy(includeValue.OverwritingInputMerger(), ek.findIgnoreUnknownProperties.accessconstructMessage())
                    cardComposer.startReplaceableGroup(-1323940314)
                    val columnDensity = cardComposer.consume(LocalDensity)
                    val columnDirection = cardComposer.consume(LocalLayoutDirection)
                    val columnViewConfiguration = cardComposer.consume(LocalViewConfiguration)
                    val columnFactory = ComposeUiNode.Constructor
                    // The composer's applier must be an Applier; otherwise composing stops with
                    // IllegalStateException.
                    if (cardComposer.applier !is Applier<*>) {
                        throw IllegalStateException("Invalid applier")
                    }
                    cardComposer.startReusableNode()
                    if (cardComposer.inserting) {
                        cardComposer.createNode(columnFactory)
                    } else {
                        cardComposer.useNode()
                    }
                    cardComposer.disableReusing()
                    // Updater.set writes a value to the node when the node is being inserted or
                    // the value differs from the one recorded last time, so an unchanged density
                    // or policy costs no node update.
                    Updater<ComposeUiNode>(cardComposer).set(columnPolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(cardComposer).set(columnDensity, ComposeUiNode.SetDensity)
                    Updater<ComposeUiNode>(cardComposer).set(columnDirection, ComposeUiNode.SetLayoutDirection)
                    Updater<ComposeUiNode>(cardComposer).set(columnViewConfiguration, ComposeUiNode.SetViewConfiguration)
                    cardComposer.enableReusing()
                    // The padded modifier is materialized against this composer and set last,
                    // after reusing is enabled again.
                    Updater<ComposeUiNode>(cardComposer).set(cardComposer.materialize(paddedModifier), ComposeUiNode.SetModifier)
                    cardComposer.startReplaceableGroup(2058660585)

                    val inputRowModifier = glVertexAttrib3fv.native_onBookmarkMouseUpEvent(Modifier)
                    // The input row holds the text field and the send slot with 8 dp between them,
                    // nested inside the column's content group.
                    val inputRowArrangement = includeValue.BuiltInFictitiousFunctionClassFactory(
                        Dp(8.0f)
                    ) as includeValue.effectTypeIsVoIP
                    cardComposer.startReplaceableGroup(693286680)
                    val inputRowPolicy = RowMeasurePolicy(inputRowArrangement, ek.findIgnoreUnknownProperties.scheduleImpl())
                    cardComposer.startReplaceableGroup(-1323940314)
                    val inputRowDensity = cardComposer.consume(LocalDensity)
                    val inputRowDirection = cardComposer.consume(LocalLayoutDirection)
                    val inputRowViewConfiguration = cardComposer.consume(LocalViewConfiguration)
                    val inputRowFactory = ComposeUiNode.Constructor
                    if (cardComposer.applier !is Applier<*>) {
                        throw IllegalStateException("Invalid applier")
                    }
                    cardComposer.startReusableNode()
                    if (cardComposer.inserting) {
                        cardComposer.createNode(inputRowFactory)
                    } else {
                        cardComposer.useNode()
                    }
                    cardComposer.disableReusing()
                    Updater<ComposeUiNode>(cardComposer).set(inputRowPolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(cardComposer).set(inputRowDensity, ComposeUiNode.SetDensity)
                    Updater<ComposeUiNode>(cardComposer).set(inputRowDirection, ComposeUiNode.SetLayoutDirection)
                    Updater<ComposeUiNode>(cardComposer).set(inputRowViewConfiguration, ComposeUiNode.SetViewConfiguration)
                    cardComposer.enableReusing()
                    Updater<ComposeUiNode>(cardComposer).set(cardComposer.materialize(inputRowModifier), ComposeUiNode.SetModifier)
                    cardComposer.startReplaceableGroup(2058660585)
                    val rowScope = otc_internal_video_get.INSTANCE as onRequestSendAccessibilityEvent

                    // A word can be added while the session has room left and is not closed
                    val canAddWord: Boolean
                    // Example: 2 submitted and 1 pending word with maxSubmissions 3 gives 3 < 3,
                    // so no word can be added. With no session, both counts are 0 against a limit
                    // of 1, and the null session passes the closed check, so a word can be added.
                    if ((inputState.isWordCloud as d5<*>).value as Boolean) {
                        val submittedCount = session?.submittedWords?.size ?: 0
                        val pendingCount = session?.pendingWords?.size ?: 0
                        canAddWord = submittedCount + pendingCount < (session?.maxSubmissions ?: 1)
                                && (session == null || !session.isClosed)
                    } else {
                        canAddWord = false
                    }
                    // Outside word cloud mode, a question is allowed when no permission is
                    // required, or when one is required and granted. requiresPermission true with
                    // hasPermission false disables the field.
                    val canAskQuestion = !((inputState.isWordCloud as d5<*>).value as Boolean)
                            && (requiresPermission && hasPermission || !requiresPermission)
                    // enabled feeds the text field, the send button and both resolveTextColor
                    // calls. At most one of the two flags can be true, because they need opposite
                    // values of isWordCloud.
                    val enabled = canAddWord || canAskQuestion

                    val weightedModifier = onRequestSendAccessibilityEvent.native_onBookmarkMouseUpEvent(
                        rowScope,
                        Modifier,
                        1.0f
                    )
                    // The focus handler is rebuilt only when inputState differs from the last pass
                    // or nothing is stored yet. It writes the value taken from focusState into
                    // inputState.isFocused, which later decides whether the anonymous row appears.
                    cardComposer.startReplaceableGroup(1157296644)
                    val inputStateChanged = cardComposer.changed(inputState)
                    var onFocusChanged: Any? = cardComposer.rememberedValue()
                    if (inputStateChanged || onFocusChanged === getAvailableLocales.Empty) {
                        onFocusChanged = { focusState: h6 ->
                            inputState.isFocused.effectTypeIsVoIP(focusState.BuiltInFictitiousFunctionClassFactory())
                        }
                        cardComposer.updateRememberedValue(onFocusChanged)
                    }
                    cardComposer.endReplaceableGroup()
                    val focusModifier = weightedModifier.native_onBookmarkMouseUpEvent(
                        FocusChangedElement(onFocusChanged as (h6) -> Unit)
                    )
                    // The field shows wordText in word cloud mode and questionText otherwise, so
                    // each mode keeps its own text across a switch.
                    val text = if ((inputState.isWordCloud as d5<*>).value as Boolean) {
                        (inputState.wordText as d5<*>).value as String
                    } else {
                        (inputState.questionText as d5<*>).value as String
                    }
                    val textFieldShape = normalizedStandard.effectTypeIsVoIP(100)
                    val textColor = themeColors.textColors[0].color
                    // The cursor color comes from surfaceColors[1]. It is blended by
                    // resolveTextColor when the field is disabled, and the contrast appearance
                    // picks the blend target.
                    val cursorColor = resolveTextColor(
                        themeColors.surfaceColors[1].color,
                        enabled,
                        (cardComposer.consume(AppLocals.localContrastMode() as ad<*>) as ContrastModeHelper).appearance
                                == ContrastModeHelper.Appearance.Dark
                    )
                    val focusedIndicatorColor = i8.findIgnoreUnknownProperties.native_onBookmarkMouseUpEvent()
                    val unfocusedIndicatorColor = i8.findIgnoreUnknownProperties.native_onBookmarkMouseUpEvent()
                    val textFieldColors = a3.findIgnoreUnknownProperties(
                        textColor, 0L, cursorColor, 0L, 0L, focusedIndicatorColor, unfocusedIndicatorColor,
                        i8.findIgnoreUnknownProperties.native_onBookmarkMouseUpEvent(), 0L, 0L, cardComposer, 2096922
                    )
                    // The text field call takes the value, the change handler below,
                    // focusModifier, enabled and a label lambda. The remaining arguments are fixed
                    // flags and nulls, with textFieldShape and textFieldColors near the end.
                    a1.effectTypeIsVoIP(
                        text,
                        { value: String ->
                            var newValue = value
                            // isWordCloud is read at the moment of each edit, not when the handler
                            // was built.
                            if ((inputState.isWordCloud as d5<*>).value as Boolean) {
                                val settings = session?.settings
                                // Words drop their spaces unless the session allows them
                                if (session == null || settings == null || !settings.allowSpaces) {
                                    // Spaces are removed whenever there is no session, no
                                    // settings, or allowSpaces is false.
                                    newValue = newValue.replace(" ", "")
                                }
                                val currentSettings = wordCloudSettings.BuiltInFictitiousFunctionClassFactory()
                                // Example: typing "big cat" with allowSpaces false and
                                // maxWordLength 5 gives "bigcat" and then "bigca". That word goes
                                // to onWordChange and into wordText. Without settings, the cut is
                                // at 30 characters.
                                val word = newValue.take(currentSettings?.maxWordLength ?: 30)
                                // onWordChange receives the cleaned word before wordText is
                                // updated.
                                onWordChange.invoke(word)
                                inputState.wordText.effectTypeIsVoIP(word)
                            } else {
                                // Question text is stored as typed, with no length limit or
                                // trimming here.
                                inputState.questionText.effectTypeIsVoIP(newValue)
                            }
                        },
                        focusModifier,
                        enabled,
                        false,
                        null,
                        null,
                        de_2.effectTypeIsVoIP(
                            cardComposer,
                            1653784254,
                            { labelComposer: getAvailableLocales, labelChanged: Int ->
                                if ((labelChanged and 0xb) == 2 && labelComposer.skipping) {
                                    labelComposer.skipToGroupEnd()
                                } else {
                                    // The label shows the translated placeholder in word cloud
                                    // mode and the translated hint otherwise; both come from the
                                    // stored slots above.
                                    val label = if ((inputState.isWordCloud as d5<*>).value as Boolean) {
                                        inputPlaceHolder
                                    } else {
                                        hint
                                    }
                                    // The label color uses textColors[1], with the same disabled
                                    // blending as the cursor.
                                    val labelColor = resolveTextColor(
                                        themeColors.textColors[1].color,
                                        enabled,
                                        (labelComposer.consume(AppLocals.localContrastMode() as ad<*>) as ContrastModeHelper).appearance
                                                == ContrastModeHelper.Appearance.Dark
                                    )
                                    a4.BuiltInFictitiousFunctionClassFactory(
                                        label, null, labelColor, 0L, null, null, null, 0L, null, null, 0L,
                                        native_enableRemoveHeadersFooters.effectTypeIsVoIP.findIgnoreUnknownProperties(),
                                        false, 1, 0, null, null, labelComposer, 0, 3120, 120826
                                    )
                                }
                            }
                        ),
                        null,
                        null,
                        false,
                        null,
                        null,
                        null,
                        true,
                        0,
                        0,
                        null,
                        textFieldShape as j0,
                        textFieldColors,
                        cardComposer,
                        12582912,
                        24576,
                        245616
                    )
                    val buttonModifier = glVertexAttrib3fv.toViewConnectivity(
                        Modifier,
                        FlowKt__BuildersKtflowOfinlinedunsafeFlow2.ProtoBufTypeBuilder()
                    )
                    // Shared by the send button and the loading indicator, so either one occupies
                    // the same slot of the row.
                    val alignedButtonModifier = onErrorReturn.BuiltInFictitiousFunctionClassFactory(
                        rowScope.native_onBookmarkMouseUpEvent(buttonModifier, ek.findIgnoreUnknownProperties.onScreenBlur()),
                        1.0f
                    )
                    // Example: in word cloud mode with wordText "sun", hasWord is true and the
                    // button shows unless isSubmitting is true. Outside word cloud mode, an empty
                    // questionText hides it.
                    val hasWord = (inputState.isWordCloud as d5<*>).value as Boolean
                            && ((inputState.wordText as d5<*>).value as String).length > 0
                    val isSubmitting = (inputState.isSubmitting as d5<*>).value as Boolean
                    // Either a non-empty word in word cloud mode or non-empty question text
                    // outside it shows the button. While isSubmitting is true, the button is hidden.
                    val showSend = (hasWord
                            || !((inputState.isWordCloud as d5<*>).value as Boolean)
                            && ((inputState.questionText as d5<*>).value as String).length > 0)
                            && !isSubmitting
                    // showSend is written into isSendVisible on each pass, and the branch below
                    // reads isSendVisible back rather than using showSend directly.
                    inputState.isSendVisible.effectTypeIsVoIP(showSend)
                    // Each of the three branches opens its own group key: the send button, the
                    // loading indicator when isLoading is true, or an empty group, so the composer
                    // sees a distinct group for each case. isLoading matters only while the button
                    // is hidden.
                    if ((inputState.isSendVisible as d5<*>).value as Boolean) {
                        cardComposer.startReplaceableGroup(1009254473)
                        val buttonShape = normalizedStandard.effectTypeIsVoIP(100)
                        // The button colors are built from themeColors.accent and
                        // themeColors.onAccent.
                        val buttonColors = accessgetSTAT_FILEcp.native_onBookmarkMouseUpEvent(
                            themeColors.accent,
                            themeColors.onAccent,
                            0L,
                            0L,
                            cardComposer,
                            0,
                            12
                        )
                        // The click handler is remembered against these four keys. Each key is
                        // checked with a non-short-circuit or, so changed runs for all four on
                        // every pass and records each value; a short-circuit would skip the rest
                        // after the first change.
                        val keys = arrayOf<Any?>(inputState, onSubmitWord, onSubmitQuestion, anonymousState)
                        cardComposer.startReplaceableGroup(-568225417)
                        var keysChanged = false
                        for (index in 0 until 4) {
                            keysChanged = keysChanged or cardComposer.changed(keys[index])
                        }
                        var onClick: Any? = cardComposer.rememberedValue()
                        if (keysChanged || onClick === getAvailableLocales.Empty) {
                            // Each callback is invoked before its text is reset, because the
                            // callback reads the current text; reversing the order would submit an
                            // empty string.
                            val submit: () -> Unit = {
                                if ((inputState.isWordCloud as d5<*>).value as Boolean) {
                                    // The word sent is wordText, which was already cleaned and
                                    // trimmed by the change handler.
                                    onSubmitWord.invoke((inputState.wordText as d5<*>).value as String)
                                    inputState.wordText.effectTypeIsVoIP("")
                                } else {
                                    onSubmitQuestion.invoke(
                                        (inputState.questionText as d5<*>).value as String,
                                        (anonymousState as d5<*>).value as Boolean
                                    )
                                    inputState.questionText.effectTypeIsVoIP("")
                                }
                            }
                            onClick = submit
                            cardComposer.updateRememberedValue(onClick)
                        }
                        cardComposer.endReplaceableGroup()
                        // Clicking the send button runs the remembered submit, and its enabled
                        // state mirrors the field. Its content lambda draws the send drawable with
                        // sendButtonDescription.
                        countOneBits_xj2QHRw.findIgnoreUnknownProperties(
                            onClick as () -> Unit,
                            alignedButtonModifier,
                            enabled,
                            null,
                            null,
                            buttonShape as j0,
                            null,
                            buttonColors,
                            null,
                            de_2.effectTypeIsVoIP(
                                cardComposer,
                                -726003986,
                                { _: onRequestSendAccessibilityEvent, iconComposer: getAvailableLocales, iconChanged: Int ->
                                    if ((iconChanged and 0x51) == 16 && iconComposer.skipping) {
                                        iconComposer.skipToGroupEnd()
                                    } else {
                                        AgendaDayFragmentsubscribe3invokeSuspendinlinedmapNotNull1.BuiltInFictitiousFunctionClassFactory(
                                            s6.BuiltInFictitiousFunctionClassFactory(R.drawable.send, iconComposer, 0),
                                            sendButtonDescription,
                                            null,
                                            0L,
                                            iconComposer,
                                            8,
                                            12
                                        )
                                    }
                                }
                            ),
                            cardComposer,
                            805306368,
                            344
                        )
                        cardComposer.endReplaceableGroup()
                    } else if (isLoading) {
                        cardComposer.startReplaceableGroup(1009255648)
                        // Shown in place of the button, using the same aligned modifier.
                        LoadingIndicator.show(alignedButtonModifier, cardComposer, 0)
                        cardComposer.endReplaceableGroup()
                    } else {
                        cardComposer.startReplaceableGroup(1009255719)
                        cardComposer.endReplaceableGroup()
                    }
                    // Closes the input row's content group, then its node and its two outer
                    // groups, in reverse of the opening order.
                    cardComposer.endReplaceableGroup()
                    cardComposer.endNode()
                    cardComposer.endReplaceableGroup()
                    cardComposer.endReplaceableGroup()

                    cardComposer.startReplaceableGroup(-416618207)
                    // Example: allowAnonymous true, alwaysShowAnonymous false and an unfocused
                    // field hide the row; focusing the field sets isFocused and shows it. Word
                    // cloud mode hides it in every case.
                    if (allowAnonymous
                        && (alwaysShowAnonymous || (inputState.isFocused as d5<*>).value as Boolean)
                        && !((inputState.isWordCloud as d5<*>).value as Boolean)
                    ) {
                        // Sized with 40 dp through glVertexAttrib3fv.effectTypeIsVoIP; its
                        // children are the checkbox and the translated anonymous label.
                        val anonymousRowModifier = glVertexAttrib3fv.effectTypeIsVoIP(
                            glVertexAttrib3fv.native_onBookmarkMouseUpEvent(Modifier),
                            Dp(40.0f)
                        )
                        cardComposer.startReplaceableGroup(693286680)
                        val anonymousRowArrangement = includeValue.native_onBookmarkMouseUpEvent()
                        val anonymousRowPolicy = RowMeasurePolicy(anonymousRowArrangement, ek.findIgnoreUnknownProperties.scheduleImpl())
                        cardComposer.startReplaceableGroup(-1323940314)
                        val anonymousRowDensity = cardComposer.consume(LocalDensity)
                        val anonymousRowDirection = cardComposer.consume(LocalLayoutDirection)
                        val anonymousRowViewConfiguration = cardComposer.consume(LocalViewConfiguration)
                        val anonymousRowFactory = ComposeUiNode.Constructor
                        if (cardComposer.applier !is Applier<*>) {
                            throw IllegalStateException("Invalid applier")
                        }
                        cardComposer.startReusableNode()
                        if (cardComposer.inserting) {
                            cardComposer.createNode(anonymousRowFactory)
                        } else {
                            cardComposer.useNode()
                        }
                        cardComposer.disableReusing()
                        Updater<ComposeUiNode>(cardComposer).set(anonymousRowPolicy, ComposeUiNode.SetMeasurePolicy)
                        Updater<ComposeUiNode>(cardComposer).set(anonymousRowDensity, ComposeUiNode.SetDensity)
                        Updater<ComposeUiNode>(cardComposer).set(anonymousRowDirection, ComposeUiNode.SetLayoutDirection)
                        Updater<ComposeUiNode>(cardComposer).set(anonymousRowViewConfiguration, ComposeUiNode.SetViewConfiguration)
                        cardComposer.enableReusing()
                        Updater<ComposeUiNode>(cardComposer).set(cardComposer.materialize(anonymousRowModifier), ComposeUiNode.SetModifier)
                        cardComposer.startReplaceableGroup(2058660585)
                        val anonymousRowScope = otc_internal_video_get.INSTANCE as onRequestSendAccessibilityEvent
                        val semanticsModifier = setPivotY.ProtoBufTypeBuilder(
                            Modifier,
                            false,
                            { receiver: rg -> StorageEventError.findIgnoreUnknownProperties(receiver) }
                        )
                        // A second setPivotY.ProtoBufTypeBuilder call, given the
                        // "anonymousCheckbox" string, is chained onto semanticsModifier.
                        val checkboxModifier = setPivotY.ProtoBufTypeBuilder(
                            semanticsModifier,
                            false,
                            `commitCorrection$1`("anonymousCheckbox")
                        )
                        val isAnonymous = (anonymousState as d5<*>).value as Boolean
                        // The checked and unchecked colors are both textColors[0].
                        val checkedColor = themeColors.textColors[0].color
                        val uncheckedColor = themeColors.textColors[0].color
                        val checkmarkColor = i8.native_onBookmarkMouseUpEvent((4294769916L and 0xffffffffL) shl 32)
                        val checkboxColors = mergeArrayDelayError.BuiltInFictitiousFunctionClassFactory(
                            checkedColor,
                            uncheckedColor,
                            checkmarkColor,
                            0L,
                            0L,
                            cardComposer,
                            24
                        )
                        // Remembered like the focus handler but keyed on anonymousState. Ticking
                        // the box stores the new value, which the next send passes to
                        // onSubmitQuestion.
                        cardComposer.startReplaceableGroup(1157296644)
                        val anonymousStateChanged = cardComposer.changed(anonymousState)
                        var onCheckedChange: Any? = cardComposer.rememberedValue()
                        if (anonymousStateChanged || onCheckedChange === getAvailableLocales.Empty) {
                            onCheckedChange = { checked: Boolean -> anonymousState.effectTypeIsVoIP(checked) }
                            cardComposer.updateRememberedValue(onCheckedChange)
                        }
                        cardComposer.endReplaceableGroup()
                        setStartIconTintMode.findIgnoreUnknownProperties(
                            isAnonymous,
                            onCheckedChange as (Boolean) -> Unit,
                            checkboxModifier,
                            false,
                            null,
                            checkboxColors,
                            cardComposer,
                            0,
                            24
                        )
                        // The checkbox's label, using the string translated once above.
                        a4.BuiltInFictitiousFunctionClassFactory(
                            anonymous,
                            anonymousRowScope.native_onBookmarkMouseUpEvent(Modifier, ek.findIgnoreUnknownProperties.onScreenBlur()),
                            themeColors.textColors[0].color,
                            0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                            cardComposer, 6, 0, 131064
                        )
                        cardComposer.endReplaceableGroup()
                        cardComposer.endNode()
                        cardComposer.endReplaceableGroup()
                        cardComposer.endReplaceableGroup()
                    }
                    cardComposer.endReplaceableGroup()

                    cardComposer.startReplaceableGroup(-1116379155)
                    // The word cloud header row holds the word cloud icon tinted with the accent
                    // color, the translated title, and the length counter.
                    if ((inputState.isWordCloud as d5<*>).value as Boolean) {
                        val centerVertically = ek.findIgnoreUnknownProperties.onScreenBlur()
                        val wordRowModifier = glVertexAttrib3fv.effectTypeIsVoIP(
                            glVertexAttrib3fv.native_onBookmarkMouseUpEvent(Modifier),
                            Dp(40.0f)
                        )
                        cardComposer.startReplaceableGroup(693286680)
                        val wordRowPolicy = RowMeasurePolicy(includeValue.native_onBookmarkMouseUpEvent(), centerVertically)
                        cardComposer.startReplaceableGroup(-1323940314)
                        val wordRowDensity = cardComposer.consume(LocalDensity)
                        val wordRowDirection = cardComposer.consume(LocalLayoutDirection)
                        val wordRowViewConfiguration = cardComposer.consume(LocalViewConfiguration)
                        val wordRowFactory = ComposeUiNode.Constructor
                        if (cardComposer.applier !is Applier<*>) {
                            throw IllegalStateException("Invalid applier")
                        }
                        cardComposer.startReusableNode()
                        if (cardComposer.inserting) {
                            cardComposer.createNode(wordRowFactory)
                        } else {
                            cardComposer.useNode()
                        }
                        cardComposer.disableReusing()
                        Updater<ComposeUiNode>(cardComposer).set(wordRowPolicy, ComposeUiNode.SetMeasurePolicy)
                        Updater<ComposeUiNode>(cardComposer).set(wordRowDensity, ComposeUiNode.SetDensity)
                        Updater<ComposeUiNode>(cardComposer).set(wordRowDirection, ComposeUiNode.SetLayoutDirection)
                        Updater<ComposeUiNode>(cardComposer).set(wordRowViewConfiguration, ComposeUiNode.SetViewConfiguration)
                        cardComposer.enableReusing()
                        Updater<ComposeUiNode>(cardComposer).set(cardComposer.materialize(wordRowModifier), ComposeUiNode.SetModifier)
                        cardComposer.startReplaceableGroup(2058660585)
                        val wordRowScope = otc_internal_video_get.INSTANCE as onRequestSendAccessibilityEvent
                        AgendaDayFragmentsubscribe3invokeSuspendinlinedmapNotNull1.BuiltInFictitiousFunctionClassFactory(
                            s6.BuiltInFictitiousFunctionClassFactory(R.drawable.word_cloud_icon, cardComposer, 0),
                            null,
                            null,
                            themeColors.accent,
                            cardComposer,
                            56,
                            4
                        )
                        val titleFontSize = TextUnit(12.0f, TextUnitType.Sp)
                        val titleModifier = Modifier.padding(horizontal = Dp(8.0f), vertical = Dp(0.0f))
                        // The title has 8 dp horizontal padding and 12 sp text in the accent
                        // color, and it is given the factor 1.0f from wordRowScope.
                        a4.BuiltInFictitiousFunctionClassFactory(
                            pollTitle,
                            onRequestSendAccessibilityEvent.native_onBookmarkMouseUpEvent(
                                wordRowScope,
                                wordRowScope.native_onBookmarkMouseUpEvent(titleModifier, ek.findIgnoreUnknownProperties.onScreenBlur()),
                                1.0f
                            ),
                            themeColors.accent,
                            titleFontSize,
                            null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                            cardComposer, 3078, 0, 131056
                        )
                        // Example: wordText "sunny" with no settings gives "5/30", and with
                        // maxWordLength 12 it gives "5/12". For text entered through the handler
                        // while the limit stays the same, the first number never exceeds the
                        // second.
                        val counter = StringBuilder()
                            .append(((inputState.wordText as d5<*>).value as String).length)
                            .append('/')
                        val settings = wordCloudSettings.BuiltInFictitiousFunctionClassFactory()
                        val counterText = counter.append(settings?.maxWordLength ?: 30).toString()
                        val counterFontSize = TextUnit(12.0f, TextUnitType.Sp)
                        a4.BuiltInFictitiousFunctionClassFactory(
                            counterText,
                            null,
                            themeColors.textColors[0].color,
                            counterFontSize,
                            null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                            cardComposer, 3072, 0, 131058
                        )
                        cardComposer.endReplaceableGroup()
                        cardComposer.endNode()
                        cardComposer.endReplaceableGroup()
                        cardComposer.endReplaceableGroup()
                    }
                    // Closes the word row's outer group, then the column's content group, its node
                    // and its two outer groups.
                    cardComposer.endReplaceableGroup()
                    cardComposer.endReplaceableGroup()
                    cardComposer.endNode()
                    cardComposer.endReplaceableGroup()
                    cardComposer.endReplaceableGroup()
                }
            }
        )
        // The card receives the unpadded modifier, the shape, the first surface color, the content
        // color, 8 dp elevation and the content lambda. Only modifier's flag group (0xe) is passed
        // through from dirty; the rest of the flag word is fixed.
        getBusySlots.BuiltInFictitiousFunctionClassFactory(
            modifier,
            shape as j0,
            cardColor,
            contentColor,
            elevation,
            content,
            startRestartGroup,
            (dirty and 0xe) or 0x1b0c00,
            16
        )
    }
    // When the end call yields no scope, no restart lambda is registered.
    val endRestartGroup = startRestartGroup.onScreenBlur()
    endRestartGroup?.updateScope { restartComposer: getAvailableLocales, _: Int ->
        // Carries the changed flags over to the recomposition
        val restartChanged = changed or 1
        // The masks pick the low bit (0x12492492) and the middle bit (0x24924924) of every 3-bit
        // group. In the call below, each group's top bit is kept, its new low bit is set when
        // either the old low or the old middle bit was set, and its new middle bit is set only
        // when both were. Example: an inputState group of 32 becomes 16, and 48 stays 48.
        val lowBits = restartChanged and 0x12492492
        val highBits = restartChanged and 0x24924924
        val lowBits1 = 0x12492492 and changed1
        val highBits1 = changed1 and 0x24924924
        // Re-invokes the function with the captured parameters, which already hold any applied
        // defaults, together with the unchanged defaults mask and restartComposer. Bit 0 of the
        // first flag word is forced on.
        QuestionInputCard(
            modifier,
            inputState,
            wordCloud,
            onSubmitQuestion,
            onWordChange,
            onSubmitWord,
            allowAnonymous,
            requiresPermission,
            hasPermission,
            isLoading,
            alwaysShowAnonymous,
            restartComposer,
            (restartChanged and 0xc9249249.toInt()) or ((highBits shr 1) or lowBits) or ((lowBits shl 1) and highBits),
            ((lowBits1 shl 1) and highBits1) or ((changed1 and 0xc9249249.toInt()) or ((highBits1 shr 1) or lowBits1)),
            defaults
        )
    }
}


/**
 * Returns color unchanged when enabled; isDark matters only when the color is disabled.
 */
fun resolveTextColor(color: Long, enabled: Boolean, isDark: Boolean): Long {
    var copy = color
    // Disabled text is blended 60% toward a fixed color chosen by the appearance
    if (!enabled) {
        if (isDark) {
            // The conversion through i8.findIgnoreUnknownProperties with
            // JavaTypesKt.accessget_navViewp() yields a Long, and its upper 32 bits are taken as
            // the Int handed to the blend. The blended Int is shifted back into the upper half
            // before the final i8 call. The two branches differ only in their blend target.
            val argb = (i8.findIgnoreUnknownProperties(copy, JavaTypesKt.accessget_navViewp()) ushr 32).toInt()
            val blendTarget = i8.findIgnoreUnknownProperties.findIgnoreUnknownProperties()
            copy = i8.native_onBookmarkMouseUpEvent(TasksKtasDeferredImpl2.effectTypeIsVoIP(argb, (i8.findIgnoreUnknownProperties(blendTarget, JavaTypesKt.accessget_navViewp()) ushr 32).toInt(), 0.6f).toLong() shl 32)
        } else {
            val argb2 = (i8.findIgnoreUnknownProperties(copy, JavaTypesKt.accessget_navViewp()) ushr 32).toInt()
            val blendTarget2 = i8.findIgnoreUnknownProperties.OverwritingInputMerger()
            copy = i8.native_onBookmarkMouseUpEvent(TasksKtasDeferredImpl2.effectTypeIsVoIP(argb2, (i8.findIgnoreUnknownProperties(blendTarget2, JavaTypesKt.accessget_navViewp()) ushr 32).toInt(), 0.6f).toLong() shl 32)
        }
    }
    return copy
}
