@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

@file:JvmName("ProspectMetadataForm")

package app

import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.RowMeasurePolicy
import androidx.compose.foundation.layout.ColumnMeasurePolicy
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.TextUnit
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
import com.prirero.android.attendancescanner.metadata.MetadataParam
import com.prirero.android.universalcapture.MetadataParamField
import o.*

fun renderFields(
    form: ProspectFormData?,
    empty: String,
    onResult: (List<Pair<MetadataParam, String>>, MetadataParamField) -> Unit,
    isLoading: Boolean,
    parentComposer: getAvailableLocales,
    changed: Int,
) {
    // Draws the prospect header, the read-only hint when form.readOnly is set, one labelled text
    // field per entry of the remembered state, and, unless form.readOnly is set, a submit button.
    // There is no skip check here, so every call redraws. changed is only forwarded to the restart
    // lambdas and, masked, to submitButton.
    val composer = parentComposer.startRestartGroup(-94534920)
    // A null form draws nothing. This path registers its own restart lambda and returns before the
    // one at the end of the function.
    if (form == null) {
        val scopeUpdate = composer.endRestartGroup()
        if (scopeUpdate != null) {
            scopeUpdate.updateScope { nextComposer: getAvailableLocales, _: Int ->
                // Carries the changed flags over to the restarted group
                val flags = changed or 1
                // Each 3-bit slot of flags is rewritten. The lowest bit of every slot, and bit 31,
                // pass through unchanged. The middle bit is kept. The top bit moves down to the
                // middle, and stays in place only if the middle bit was already set. So a slot
                // holding 4 becomes 2, while 6 and 2 stay as they are. Example: changed = 4 gives
                // flags = 5, lowBits = 0, highBits = 4, and the result is 1 or 2 = 3.
                val lowBits = flags and 0x12492492
                val highBits = flags and 0x24924924
                renderFields(
                    form,
                    empty,
                    onResult,
                    isLoading,
                    nextComposer,
                    (flags and 0xc9249249.toInt()) or ((highBits shr 1) or lowBits) or ((lowBits shl 1) and highBits),
                )
            }
        }
        return
    }
    val themeColorScheme = composer.consume(AppThemeLocals.getLocalAppColors(),) as AppColors
    val columnModifier = glVertexAttrib3fv.BuiltInFictitiousFunctionClassFactory(Modifier).background(themeColorScheme.background, RectangleShape)
    val measurePolicy = includeValue.BuiltInFictitiousFunctionClassFactory(
        Dp(16.0f)
    ) as includeValue.setCurrentDocument
    composer.startReplaceableGroup(-483455358)
    val columnMeasurePolicy = ColumnMeasurePolicy(measurePolicy, ek.findIgnoreUnknownProperties.accessconstructMessage())
    composer.startReplaceableGroup(-1323940314)
    val density = composer.consume(LocalDensity)
    val layoutDirection = composer.consume(LocalLayoutDirection)
    val viewConfiguration = composer.consume(LocalViewConfiguration)
    val composeUiNode = ComposeUiNode.Constructor
    // Every node in this file is opened only after updateHead() is checked to be a
    // _NestfgetlocalRootSpanTags. Anything else throws IllegalStateException before any node work
    // starts.
    if (composer.applier !is Applier<*>) {
        throw IllegalStateException("Invalid applier")
    }
    composer.startReusableNode()
    if (composer.inserting) {
        composer.createNode(composeUiNode)
    } else {
        composer.useNode()
    }
    composer.disableReusing()
    // These four calls pair the measure policy, density, layout direction and view configuration
    // each with its own key on getTYPE_QUALIFIER_NICKNAME_FQNAME.native_onBookmarkMouseUpEvent.
    // Every node below repeats the same pairing, and the value and key must stay matched.
    Updater<ComposeUiNode>(composer).set(columnMeasurePolicy, ComposeUiNode.SetMeasurePolicy)
    Updater<ComposeUiNode>(composer).set(density, ComposeUiNode.SetDensity)
    Updater<ComposeUiNode>(composer).set(layoutDirection, ComposeUiNode.SetLayoutDirection)
    Updater<ComposeUiNode>(composer).set(viewConfiguration, ComposeUiNode.SetViewConfiguration)
    composer.enableReusing()
    materializerOf.invoke(
        SkippableUpdater<ComposeUiNode>(composer),
        composer,
        0,
    )
    composer.startReplaceableGroup(2058660585)
    val columnScopeInstance: maxBy_JOV_ifY = glPointSizex
    renderInitials(form.contact, composer, 0)
    composer.startReplaceableGroup(-2019086126)
    // The hint's top padding is 16 only when form.contact is null. In that case renderInitials
    // returns without drawing a header. With a contact the header sits directly above, and the
    // padding is 0.
    if (form.readOnly) {
        renderLabel(
            glVertexAttrib3fv.native_onBookmarkMouseUpEvent(
                Modifier.padding(top = (if (form.contact == null) Dp(
                        16.0f
                    ) else Dp(
                        0.0f
                    )))
            ),
            Translations.getInstance().translate("leads.prospect_edit.readonly_hint"),
            composer,
            0,
        )
    }
    composer.endReplaceableGroup()
    composer.startReplaceableGroup(-492369756)
    // The field list is built only when SubSequence() returns the sentinel. Otherwise the earlier
    // ManualInputState is used as it is, so later changes to form.params or form.values do not
    // reach the fields here.
    var rememberedState = composer.rememberedValue()
    if (rememberedState === getAvailableLocales.Empty) {
        // Pairs every metadata param with its current text value, or "" when it has none
        val fieldValues = form.params.associateWith { param ->
            form.values[param.key] as? String ?: ""
        }.toList()
        rememberedState = ManualInputState(fieldValues)
        composer.updateRememberedValue(rememberedState)
    }
    composer.endReplaceableGroup()
    val manualInputState = rememberedState as ManualInputState
    val arrangement2 = Modifier
    val scrollState = julianToGregorianByWeekyear.effectTypeIsVoIP(composer)
    val scrollModifier =
        maxBy_JOV_ifY.findIgnoreUnknownProperties(
            columnScopeInstance,
            julianToGregorianByWeekyear.native_onBookmarkMouseUpEvent(
                arrangement2, scrollState,
                false, null, true, true,
            ),
        )
    composer.startReplaceableGroup(-483455358)
    val columnArrangement2 = includeValue.OverwritingInputMerger()
    val columnMeasurePolicy2 = ColumnMeasurePolicy(columnArrangement2, ek.findIgnoreUnknownProperties.accessconstructMessage())
    composer.startReplaceableGroup(-1323940314)
    val density2 = composer.consume(LocalDensity)
    val layoutDirection2 =
        composer.consume(LocalLayoutDirection) as LayoutDirection
    val viewConfiguration2 = composer.consume(LocalLayoutDirection)
    val composeUiNode2 = ComposeUiNode.Constructor
    if (composer.applier !is Applier<*>) {
        throw IllegalStateException("Invalid applier")
    }
    composer.startReusableNode()
    if (composer.inserting) {
        composer.createNode(composeUiNode2)
    } else {
        composer.useNode()
    }
    composer.disableReusing()
    Updater<ComposeUiNode>(composer).set(columnMeasurePolicy2, ComposeUiNode.SetMeasurePolicy)
    Updater<ComposeUiNode>(composer).set(density2, ComposeUiNode.SetDensity)
    Updater<ComposeUiNode>(composer).set(layoutDirection2, ComposeUiNode.SetLayoutDirection)
    Updater<ComposeUiNode>(composer).set(viewConfiguration2, ComposeUiNode.SetViewConfiguration)
    composer.enableReusing()
    materializerOf2.invoke(
        SkippableUpdater<ComposeUiNode>(composer),
        composer,
        0,
    )
    composer.startReplaceableGroup(2058660585)
    val columnScopeInstance2: maxBy_JOV_ifY = glPointSizex
    val fieldsModifier = Modifier.background(themeColorScheme.surface, RectangleShape).padding(horizontal = Dp(
            12.0f
        ), vertical = Dp(
            24.0f,
        ))
    val columnArrangement3 = includeValue.BuiltInFictitiousFunctionClassFactory(
        Dp(
            16.0f
        )
    ) as includeValue.setCurrentDocument
    composer.startReplaceableGroup(-483455358)
    val columnMeasurePolicy3 = ColumnMeasurePolicy(columnArrangement3, ek.findIgnoreUnknownProperties.accessconstructMessage())
    composer.startReplaceableGroup(-1323940314)
    val density3 = composer.consume(LocalDensity)
    val layoutDirection3 =
        composer.consume(LocalLayoutDirection) as LayoutDirection
    val viewConfiguration3 = composer.consume(LocalLayoutDirection)
    val composeUiNode3 = ComposeUiNode.Constructor
    if (composer.applier !is Applier<*>) {
        throw IllegalStateException("Invalid applier")
    }
    composer.startReusableNode()
    if (composer.inserting) {
        composer.createNode(composeUiNode3)
    } else {
        composer.useNode()
    }
    composer.disableReusing()
    Updater<ComposeUiNode>(composer).set(columnMeasurePolicy3, ComposeUiNode.SetMeasurePolicy)
    Updater<ComposeUiNode>(composer).set(density3, ComposeUiNode.SetDensity)
    Updater<ComposeUiNode>(composer).set(layoutDirection3, ComposeUiNode.SetLayoutDirection)
    Updater<ComposeUiNode>(composer).set(viewConfiguration3, ComposeUiNode.SetViewConfiguration)
    composer.enableReusing()
    materializerOf3.invoke(
        SkippableUpdater<ComposeUiNode>(composer),
        composer,
        0,
    )
    composer.startReplaceableGroup(2058660585)
    val columnScopeInstance3: maxBy_JOV_ifY = glPointSizex
    composer.startReplaceableGroup(868023881)
    // Entries keep their order from manualInputState.fields. Their first element may be null, and
    // a null first element is handled below.
    val fieldPairs = (manualInputState.fields as d5).BuiltInFictitiousFunctionClassFactory() as List<Pair<MetadataParam?, String>>
    // index counts every entry, including ones skipped for being blank. This keeps
    // updateValue(index, ...) pointing at the same position in manualInputState.fields.
    fieldPairs.forEachIndexed { index, pair2 ->
        val value = pair2.second
        // In read-only mode, blank values are left out entirely. In edit mode every entry is drawn
        // so that it can be filled in.
        if (!value.isBlank() || !form.readOnly) {
            val marker = composer.isLayoutRequested()
            val fieldColumnModifier =
                Modifier
            composer.startReplaceableGroup(-483455358)
            val columnArrangement4 = includeValue.OverwritingInputMerger()
            val columnMeasurePolicy4 = ColumnMeasurePolicy(columnArrangement4, ek.findIgnoreUnknownProperties.accessconstructMessage())
            composer.startReplaceableGroup(-1323940314)
            val density4 = composer.consume(LocalDensity)
            val layoutDirection4 = composer.consume(LocalLayoutDirection)
            val viewConfiguration4 = composer.consume(LocalViewConfiguration)
            val composeUiNode4 =
                ComposeUiNode.Constructor
            if (composer.applier !is Applier<*>) {
                throw IllegalStateException("Invalid applier")
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(composeUiNode4)
            } else {
                composer.useNode()
            }
            composer.disableReusing()
            Updater<ComposeUiNode>(composer).set(columnMeasurePolicy4, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(density4, ComposeUiNode.SetDensity)
            Updater<ComposeUiNode>(composer).set(layoutDirection4, ComposeUiNode.SetLayoutDirection)
            Updater<ComposeUiNode>(composer).set(viewConfiguration4, ComposeUiNode.SetViewConfiguration)
            composer.enableReusing()
            materializerOf4.invoke(
                SkippableUpdater<ComposeUiNode>(composer),
                composer,
                0,
            )
            composer.startReplaceableGroup(2058660585)
            val columnScopeInstance4: maxBy_JOV_ifY = glPointSizex
            val metadataParam = pair2.first
            // An entry without a param gets an empty column, and the closing run after the else
            // branch still executes for it.
            if (metadataParam == null) {
                composer.changedInstance(marker)
            } else {
                val arrangement3 =
                    Modifier
                val verticalPadding = Dp(
                    8.0f
                )
                val labelRowModifier = arrangement3.padding(horizontal = Dp(
                        0.0f
                    ), vertical = verticalPadding)
                composer.startReplaceableGroup(693286680)
                val rowArrangement = includeValue.native_onBookmarkMouseUpEvent()
                val rowMeasurePolicy = RowMeasurePolicy(rowArrangement, ek.findIgnoreUnknownProperties.scheduleImpl())
                composer.startReplaceableGroup(-1323940314)
                val density5 = composer.consume(LocalDensity)
                val layoutDirection5 = composer.consume(LocalLayoutDirection)
                val viewConfiguration5 = composer.consume(LocalViewConfiguration)
                val composeUiNode5 =
                    ComposeUiNode.Constructor
                if (composer.applier !is Applier<*>) {
                    throw IllegalStateException("Invalid applier")
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(composeUiNode5)
                } else {
                    composer.useNode()
                }
                composer.disableReusing()
                Updater<ComposeUiNode>(composer).set(rowMeasurePolicy, ComposeUiNode.SetMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(density5, ComposeUiNode.SetDensity)
                Updater<ComposeUiNode>(composer).set(layoutDirection5, ComposeUiNode.SetLayoutDirection)
                Updater<ComposeUiNode>(composer).set(viewConfiguration5, ComposeUiNode.SetViewConfiguration)
                composer.enableReusing()
                materializerOf5.invoke(
                    SkippableUpdater<ComposeUiNode>(composer),
                    composer,
                    0,
                )
                composer.startReplaceableGroup(2058660585)
                val rowScopeInstance: onRequestSendAccessibilityEvent = otc_internal_video_get
                // " *" marks a field only when required is exactly true and the form is editable.
                // Example: "Company" becomes "Company *". In read-only mode the bare key name is
                // shown.
                val metadataParamKeyName = "${metadataParam.keyName}" +
                    (if (metadataParam.required == true && !form.readOnly) " *" else "")
                val sp12 = TextUnit(12.0f, TextUnitType.Sp)
                val labelWeight = getLocalVisibleRect.effectTypeIsVoIP.onScreenBlur()
                a4.BuiltInFictitiousFunctionClassFactory(
                    metadataParamKeyName, null, themeColorScheme.textPrimary, sp12, null,
                    labelWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer,
                    199680, 0, 131026,
                )
                composer.startReplaceableGroup(2079385073)
                // A required value of false or null counts as optional. The translated suffix is
                // added only in edit mode, for example "Company (…)".
                if (metadataParam.required != true && !form.readOnly) {
                    val optionalLabel = " (" +
                        Translations.getInstance().translate("leads.universal_capture.optional_manual_input") +
                        ')'
                    val sp122 = TextUnit(12.0f, TextUnitType.Sp)
                    val optionalWeight = getLocalVisibleRect.effectTypeIsVoIP.setIconSize()
                    val color3 = themeColorScheme.textPrimary
                    a4.BuiltInFictitiousFunctionClassFactory(
                        optionalLabel,
                        Modifier.padding(start = Dp(
                                2.0f
                            )), color3, sp122,
                        null, optionalWeight,
                        null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer,
                        199728, 0, 131024,
                    )
                }
                // These calls close, innermost first, the optional-label block and then the label
                // row's nested calls. Adding or removing a level means changing this run as well.
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                // While isLoading is true the field shows "" but the stored value is left
                // untouched, and the validation below still reads the stored value.
                val value2 = if (isLoading) "" else value
                val cursorBrush: i7 = j3(themeColorScheme.textPrimary, null)
                // Read-only text is drawn at half alpha (0.5f). Editable text is drawn at full
                // alpha (1.0f).
                val fieldTextStyle = sb.BuiltInFictitiousFunctionClassFactory(
                    composer.updateRememberedValue(a4.BuiltInFictitiousFunctionClassFactory()) as sb,
                    i8.effectTypeIsVoIP(
                        themeColorScheme.textPrimary,
                        (if (form.readOnly) 0.5f else 1.0f)
                    ), 0L, null, null, null, null, null, 0L, null, null, null, 0L,
                    null, null, null, null, 0L, null, null, null, null, null, 4194302,
                )
                // The field has the input background with rounded corners of 4, horizontal padding
                // of 8, and 36 as its size argument.
                val sizeIn = glVertexAttrib3fv.effectTypeIsVoIP(
                    Modifier.background(themeColorScheme.inputBackground, RoundedCornerShape(Dp(
                                    4.0f
                                ))).padding(horizontal = Dp(8.0f), vertical = Dp(0.0f)),
                    Dp(
                        36.0f
                    ),
                )
                val fieldModifier = glVertexAttrib3fv.ProtoBufTypeBuilder(
                    sizeIn,
                    ek.findIgnoreUnknownProperties.onScreenBlur()
                )
                val defaultKeyboardOptions = ForegroundColorSpan.native_onBookmarkMouseUpEvent.findIgnoreUnknownProperties()
                val keyboardOptions = ForegroundColorSpan.effectTypeIsVoIP(
                    defaultKeyboardOptions,
                    vb.native_onBookmarkMouseUpEvent.findIgnoreUnknownProperties(),
                )
                val isReadOnly = form.readOnly
                // The field is enabled only when the form is editable. Each edit is written back
                // through updateValue at this entry's index.
                DeferredSocketAdapterFactory.BuiltInFictitiousFunctionClassFactory(
                    value2, { newValue: String ->
                        manualInputState.updateValue(index, newValue)
                    }, fieldModifier, !isReadOnly,
                    false, fieldTextStyle, null, null, null, keyboardOptions, null,
                    false, 1, null, null, 0L, null, cursorBrush, composer,
                    0, 384, 126416,
                )
                composer.startReplaceableGroup(1221880157)
                // An error is shown only for a non-empty stored value that isValid rejects. It is
                // dropped when errorFor returns null or "".
                if (value.length > 0 && !manualInputState.isValid(metadataParam)) {
                    val errorMessage = ManualInputState.errorFor(metadataParam.key)
                    if (!errorMessage.isNullOrEmpty()) {
                        CaptureFormComponents.errorText(null, errorMessage, composer, 0, 1)
                    }
                }
                composer.endReplaceableGroup()
            }
            // Closes the per-field column, and it runs for null-param entries too.
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
        }
    }
    // The first call closes the loop block. The next two runs of four close the fields column and
    // then the scrolling column, innermost first.
    composer.endReplaceableGroup()
    composer.endReplaceableGroup()
    composer.endNode()
    composer.endReplaceableGroup()
    composer.endReplaceableGroup()
    composer.endReplaceableGroup()
    composer.endNode()
    composer.endReplaceableGroup()
    composer.endReplaceableGroup()
    composer.startReplaceableGroup(1029754391)
    // Read-only forms get no submit button. canSubmit() decides whether the button can be used.
    if (!form.readOnly) {
        CaptureButtons.submitButton(
            null,
            empty,
            manualInputState.canSubmit(),
            de_2.effectTypeIsVoIP(
                composer,
                -1410413631,
            ) { contentComposer: getAvailableLocales, contentChanged: Int ->
                if ((contentChanged and 0xb) == 2 && contentComposer.skipping) {
                    contentComposer.skipToGroupEnd()
                } else {
                    CaptureFormComponents.manualInputHint(
                        manualInputState,
                        Translations.getInstance().translate("leads.universal_capture.manual_hint"),
                        contentComposer,
                        8,
                    )
                }
            },
            {
                // Hands back every entry of manualInputState.fields in its stored order, tagged
                // MetadataParamField.ManualInput. isLoading has no effect on these values.
                onResult(
                    (manualInputState.fields as d5).BuiltInFictitiousFunctionClassFactory() as List<Pair<MetadataParam, String>>,
                    MetadataParamField.ManualInput,
                )
            },
            composer,
            (changed and 0x70) or 0xc00,
            1,
        )
    }
    // Closes the submit block and then the outer column.
    composer.endReplaceableGroup()
    composer.endReplaceableGroup()
    composer.endNode()
    composer.endReplaceableGroup()
    composer.endReplaceableGroup()
    // Reached on every non-null form. The null-form path registered its own lambda earlier.
    val scopeUpdate2 = composer.endRestartGroup()
    if (scopeUpdate2 != null) {
        scopeUpdate2.updateScope { nextComposer: getAvailableLocales, _: Int ->
            // Carries the changed flags over to the restarted group
            val flags = changed or 1
            // Same slot rewrite as in the early-return lambda: bit 0 is forced on, and a lone top
            // bit in a slot drops to the middle. Example: changed = 0 yields 1.
            val lowBits = flags and 0x12492492
            val highBits = flags and 0x24924924
            renderFields(
                form,
                empty,
                onResult,
                isLoading,
                nextComposer,
                (flags and 0xc9249249.toInt()) or ((highBits shr 1) or lowBits) or ((lowBits shl 1) and highBits),
            )
        }
    }
}

/**
 * Draws a surface box holding a row with a 42-wide initials circle, the full name and the
 * subtitle. A null contact draws nothing.
 */
fun renderInitials(contact: ProspectContact?, parentComposer: getAvailableLocales, changed: Int) {
    val composer = parentComposer.startRestartGroup(-1966643010)
    // When (changed and 0xe) is zero, the contact slot is filled with 4 or 2 from
    // native_onBookmarkMouseUpEvent(contact). The body is skipped only when the result masked with
    // 0xb equals 2 and readMillis() is true. Example: changed = 0 with a false check gives 2,
    // which skips.
    if ((((if ((changed and 0xe) == 0) (if (composer.changed(contact)) 4 else 2) or changed else changed) and 0xb) ==
                2) && composer.skipping
    ) {
        composer.skipToGroupEnd()
    } else {
        // A null contact registers its restart lambda here and returns, so the registration at the
        // end of the function is not reached.
        if (contact == null) {
            val scopeUpdate = composer.endRestartGroup()
            if (scopeUpdate != null) {
                scopeUpdate.updateScope { nextComposer: getAvailableLocales, _: Int ->
                    // Carries the changed flags over to the restarted group
                    val flags = changed or 1
                    // Same slot rewrite as in renderFields. With changed = 0x4 the contact slot
                    // turns from 4 into 2, and bit 0 is set, giving 3.
                    val lowBits = flags and 0x12492492
                    val highBits = flags and 0x24924924
                    renderInitials(
                        contact,
                        nextComposer,
                        (flags and 0xc9249249.toInt()) or ((highBits shr 1) or lowBits) or ((lowBits shl 1) and highBits),
                    )
                }
            }
            return
        }
        val themeColorScheme = composer.consume(AppThemeLocals.getLocalAppColors()) as AppColors
        val boxModifier = Modifier.background(themeColorScheme.surface, RectangleShape)
        composer.startReplaceableGroup(733328855)
        val rememberBoxMeasurePolicy = maybeCachedBoxMeasurePolicy(ek.findIgnoreUnknownProperties.r8lambdalFv7snXUTpSTC_Lf8q86qBflY8U_2(), false)
        composer.startReplaceableGroup(-1323940314)
        val density = composer.consume(LocalDensity)
        val layoutDirection = composer.consume(LocalLayoutDirection)
        val viewConfiguration = composer.consume(LocalViewConfiguration)
        val composeUiNode = ComposeUiNode.Constructor
        val materializerOf = materializerOf(
            boxModifier
        )
        if (composer.applier !is Applier<*>) {
            throw IllegalStateException("Invalid applier")
        }
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(composeUiNode)
        } else {
            composer.useNode()
        }
        composer.disableReusing()
        Updater<ComposeUiNode>(composer).set(rememberBoxMeasurePolicy, ComposeUiNode.SetMeasurePolicy)
        Updater<ComposeUiNode>(composer).set(density, ComposeUiNode.SetDensity)
        Updater<ComposeUiNode>(composer).set(layoutDirection, ComposeUiNode.SetLayoutDirection)
        Updater<ComposeUiNode>(composer).set(viewConfiguration, ComposeUiNode.SetViewConfiguration)
        composer.enableReusing()
        materializerOf.invoke(
            SkippableUpdater<ComposeUiNode>(composer),
            composer,
            0,
        )
        composer.startReplaceableGroup(2058660585)
        val boxScopeInstance: lambdainitListeners2com_prirero_android_lock_event_set_SetLockFragment = RumActionScopeCompanion
        // The row has padding of 24 on the left, top and right, and 12 at the bottom.
        val rowModifier = glVertexAttrib3fv.native_onBookmarkMouseUpEvent(
            Modifier.padding(start = Dp(
                    24.0f
                ), top = Dp(
                    24.0f
                ), end = Dp(
                    24.0f,
                ), bottom = Dp(
                    12.0f,
                ))
        )
        val rowAlignment = ek.findIgnoreUnknownProperties.onScreenBlur()
        composer.startReplaceableGroup(693286680)
        val rowMeasurePolicy = RowMeasurePolicy(includeValue.native_onBookmarkMouseUpEvent(), rowAlignment)
        composer.startReplaceableGroup(-1323940314)
        val density2 = composer.consume(LocalDensity)
        val layoutDirection2 = composer.consume(LocalLayoutDirection)
        val viewConfiguration2 = composer.consume(LocalViewConfiguration)
        val composeUiNode2 =
            ComposeUiNode.Constructor
        val materializerOf2 = materializerOf(
            rowModifier
        )
        if (composer.applier !is Applier<*>) {
            throw IllegalStateException("Invalid applier")
        }
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(composeUiNode2)
        } else {
            composer.useNode()
        }
        composer.disableReusing()
        Updater<ComposeUiNode>(composer).set(rowMeasurePolicy, ComposeUiNode.SetMeasurePolicy)
        Updater<ComposeUiNode>(composer).set(density2, ComposeUiNode.SetDensity)
        Updater<ComposeUiNode>(composer).set(layoutDirection2, ComposeUiNode.SetLayoutDirection)
        Updater<ComposeUiNode>(composer).set(viewConfiguration2, ComposeUiNode.SetViewConfiguration)
        composer.enableReusing()
        materializerOf2.invoke(
            SkippableUpdater<ComposeUiNode>(composer),
            composer,
            0,
        )
        composer.startReplaceableGroup(2058660585)
        val rowScopeInstance: onRequestSendAccessibilityEvent = otc_internal_video_get
        val avatarModifier = glVertexAttrib3fv.onScreenBlur(
                Modifier,
                Dp(
                    42.0f
                ),
            ).background((composer.consume(AppThemeLocals.getLocalAppColors()) as AppColors).avatarBackground, normalizedStandard.ProtoBufTypeBuilder())
        val avatarAlignment = ek.findIgnoreUnknownProperties.native_onBookmarkMouseUpEvent()
        composer.startReplaceableGroup(733328855)
        val rememberBoxMeasurePolicy2 = SignatureEnhancement.ProtoBufTypeBuilder(
            avatarAlignment, false, composer
        )
        composer.startReplaceableGroup(-1323940314)
        val density3 = composer.consume(LocalDensity)
        val layoutDirection3 = composer.consume(LocalLayoutDirection)
        val viewConfiguration3 = composer.consume(LocalViewConfiguration)
        val composeUiNode3 =
            ComposeUiNode.Constructor
        val materializerOf3 = materializerOf(
            avatarModifier
        )
        if (composer.applier !is Applier<*>) {
            throw IllegalStateException("Invalid applier")
        }
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(composeUiNode3)
        } else {
            composer.useNode()
        }
        composer.disableReusing()
        Updater<ComposeUiNode>(composer).set(rememberBoxMeasurePolicy2, ComposeUiNode.SetMeasurePolicy)
        Updater<ComposeUiNode>(composer).set(density3, ComposeUiNode.SetDensity)
        Updater<ComposeUiNode>(composer).set(layoutDirection3, ComposeUiNode.SetLayoutDirection)
        Updater<ComposeUiNode>(composer).set(viewConfiguration3, ComposeUiNode.SetViewConfiguration)
        composer.enableReusing()
        materializerOf3.invoke(
            SkippableUpdater<ComposeUiNode>(composer),
            composer,
            0,
        )
        composer.startReplaceableGroup(2058660585)
        val avatarScopeInstance: lambdainitListeners2com_prirero_android_lock_event_set_SetLockFragment = RumActionScopeCompanion
        // Takes only the first character of each name part, and an empty part contributes nothing.
        // Example: firstName "anna" and lastName "berg" give "AB". With only "anna" the result is
        // "A", and with both names empty it is "".
        val firstInitial = contact.firstName.firstOrNull()?.toString() ?: ""
        val lastInitial = contact.lastName.firstOrNull()?.toString() ?: ""
        val initials = "$firstInitial$lastInitial".uppercase()
        // Same packing as the label sizes. 20.0f has the bits 0x41A00000, giving 0x141A00000.
        val sp20 = TextUnit(20.0f, TextUnitType.Sp)
        val initialsWeight = getLocalVisibleRect.effectTypeIsVoIP.toViewConnectivity()
        val color = (composer.consume(AppThemeLocals.getLocalAppColors())
                as AppColors).avatarText
        a4.BuiltInFictitiousFunctionClassFactory(
            initials,
            Modifier.padding(start = Dp(
                    2.0f
                )),
            color, sp20,
            null,
            initialsWeight,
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
            199728,
            0,
            131024,
        )
        composer.endReplaceableGroup()
        composer.endNode()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        val nameColumnModifier = Modifier.padding(start = Dp(
                8.0f
            ))
        composer.startReplaceableGroup(-483455358)
        val columnArrangement = includeValue.OverwritingInputMerger()
        val columnMeasurePolicy = ColumnMeasurePolicy(columnArrangement, ek.findIgnoreUnknownProperties.accessconstructMessage())
        composer.startReplaceableGroup(-1323940314)
        val density4 = composer.consume(LocalDensity)
        val layoutDirection4 = composer.consume(LocalLayoutDirection)
        val viewConfiguration4 = composer.consume(LocalViewConfiguration)
        val composeUiNode4 = ComposeUiNode.Constructor
        val materializerOf4 = materializerOf(
            nameColumnModifier
        )
        if (composer.applier !is Applier<*>) {
            throw IllegalStateException("Invalid applier")
        }
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(composeUiNode4)
        } else {
            composer.useNode()
        }
        composer.disableReusing()
        Updater<ComposeUiNode>(composer).set(columnMeasurePolicy, ComposeUiNode.SetMeasurePolicy)
        Updater<ComposeUiNode>(composer).set(density4, ComposeUiNode.SetDensity)
        Updater<ComposeUiNode>(composer).set(layoutDirection4, ComposeUiNode.SetLayoutDirection)
        Updater<ComposeUiNode>(composer).set(viewConfiguration4, ComposeUiNode.SetViewConfiguration)
        composer.enableReusing()
        materializerOf4.invoke(
            SkippableUpdater<ComposeUiNode>(composer),
            composer,
            0,
        )
        composer.startReplaceableGroup(2058660585)
        val columnScopeInstance: maxBy_JOV_ifY = glPointSizex
        // The space is always inserted, so an empty lastName leaves a trailing space, as in "anna
        // ".
        val fullName = "${contact.firstName} ${contact.lastName}"
        // Same packing: 18.0f has the bits 0x41900000, giving 0x141900000.
        val sp18 = TextUnit(18.0f, TextUnitType.Sp)
        val nameWeight = getLocalVisibleRect.effectTypeIsVoIP.onScreenBlur()
        val color2 = themeColorScheme.textPrimary
        a4.BuiltInFictitiousFunctionClassFactory(
            fullName,
            Modifier.padding(start = Dp(
                    2.0f
                )),
            color2, sp18,
            null,
            nameWeight,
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
            199728,
            0,
            131024,
        )
        val subtitle = contact.subtitle
        val sp14 = TextUnit(14.0f, TextUnitType.Sp)
        val subtitleWeight = getLocalVisibleRect.effectTypeIsVoIP.setIconSize()
        val color3 = themeColorScheme.textSecondary
        // The subtitle call differs from the name call only by the 2 and the extra flag words 3072
        // and 122832. Keep those together if the call is changed.
        a4.BuiltInFictitiousFunctionClassFactory(
            subtitle,
            Modifier.padding(start = Dp(
                    2.0f
                )), color3, sp14, null, subtitleWeight,
            null, 0L, null, null, 0L, 0, false, 2, 0, null, null, composer,
            199728, 3072, 122832,
        )
        // Closes, innermost first, the name column, the row and the outer box. The avatar box was
        // already closed above.
        composer.endReplaceableGroup()
        composer.endNode()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        composer.endNode()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        composer.endNode()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
    }
    // Reached after the skip branch as well as after a full draw. It is not reached for a null
    // contact.
    val scopeUpdate = composer.endRestartGroup()
    if (scopeUpdate != null) {
        scopeUpdate.updateScope { nextComposer: getAvailableLocales, _: Int ->
            // Carries the changed flags over to the restarted group
            val flags = changed or 1
            // Same slot rewrite as the lambda above. For this function only the contact slot (bits
            // 1 to 3) and bit 0 carry meaning.
            val lowBits = flags and 0x12492492
            val highBits = flags and 0x24924924
            renderInitials(
                contact,
                nextComposer,
                (flags and 0xc9249249.toInt()) or ((highBits shr 1) or lowBits) or ((lowBits shl 1) and highBits),
            )
        }
    }
}

/**
 * Draws empty as text on the theme surface inside modifier, padded 16 horizontally and 12
 * vertically. changed carries the modifier slot in bits 1 to 3 and the empty slot in bits 4 to 6.
 */
fun renderLabel(
    modifier: en,
    empty: String,
    parentComposer: getAvailableLocales,
    changed: Int,
) {
    val composer = parentComposer.startRestartGroup(-1141037183)
    // Fills the modifier slot (bits 1 to 3) only when the caller left it zero: 4 if
    // native_onBookmarkMouseUpEvent(modifier) is true, else 2. A caller-supplied slot is used as
    // is.
    val changedModifier = if ((changed and 0xe) == 0) {
        (if (composer.changed(modifier)) 4 else 2) or changed
    } else {
        changed
    }
    // The empty slot sits in bits 4 to 6 (mask 0x70). It is filled with 32 or 16 in the same way,
    // and only when the caller left it zero.
    val dirty = if ((changed and 0x70) == 0) {
        changedModifier or (if (composer.changed(empty)) 32 else 16)
    } else {
        changedModifier
    }
    // 0x5b keeps bits 0, 1, 3, 4 and 6, and 18 is bits 1 and 4. So the body is skipped only when
    // both native_onBookmarkMouseUpEvent checks gave 2 and 16 (or the caller passed those), and
    // readMillis() is true. Example: 2 or 16 = 18 skips. If the modifier check is true, 4 or 16 =
    // 20, masked to 16, and everything is redrawn.
    if ((dirty and 0x5b) == 18 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        val themeColorScheme = composer.consume(AppThemeLocals.getLocalAppColors())
                as AppColors
        val boxModifier = modifier.background(themeColorScheme.surface, RectangleShape)
        composer.startReplaceableGroup(733328855)
        val rememberBoxMeasurePolicy = SignatureEnhancement.ProtoBufTypeBuilder(
            ek.findIgnoreUnknownProperties.r8lambdalFv7snXUTpSTC_Lf8q86qBflY8U_2(), false, composer
        )
        composer.startReplaceableGroup(-1323940314)
        val density = composer.consume(LocalDensity)
        val layoutDirection =
            composer.consume(LocalLayoutDirection) as LayoutDirection
        val viewConfiguration = composer.consume(LocalLayoutDirection)
        val composeUiNode = ComposeUiNode.Constructor
        val materializerOf = materializerOf(
            boxModifier
        )
        if (composer.applier !is Applier<*>) {
            throw IllegalStateException("Invalid applier")
        }
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(composeUiNode)
        } else {
            composer.useNode()
        }
        composer.disableReusing()
        Updater<ComposeUiNode>(composer).set(rememberBoxMeasurePolicy, ComposeUiNode.SetMeasurePolicy)
        Updater<ComposeUiNode>(composer).set(density, ComposeUiNode.SetDensity)
        Updater<ComposeUiNode>(composer).set(layoutDirection, ComposeUiNode.SetLayoutDirection)
        Updater<ComposeUiNode>(composer).set(viewConfiguration, ComposeUiNode.SetViewConfiguration)
        composer.enableReusing()
        materializerOf.invoke(
            bh(
                composer
            ), composer, 0
        )
        composer.startReplaceableGroup(2058660585)
        val boxScopeInstance: lambdainitListeners2com_prirero_android_lock_event_set_SetLockFragment = RumActionScopeCompanion
        // Same packing: 14.0f has the bits 0x41600000, giving 0x141600000.
        val sp14 = TextUnit(14.0f, TextUnitType.Sp)
        val labelWeight = getLocalVisibleRect.effectTypeIsVoIP.setIconSize()
        val textColor = themeColorScheme.textPrimary
        val verticalPadding = Dp(12.0f)
        val horizontalPadding = Dp(16.0f)
        // (dirty shr 3) and 0xe moves the empty slot from bits 4 to 6 down to bits 1 to 3 for the
        // first argument of the text call. Example: dirty = 18 gives 2, so the flag word is
        // 0x30c02.
        a4.BuiltInFictitiousFunctionClassFactory(
            empty,
            Modifier.padding(horizontal = horizontalPadding, vertical = verticalPadding), textColor, sp14, null, labelWeight, null, 0L, null, null,
            0L, 0, false, 0, 0, null, null,
            composer, ((dirty shr 3) and 0xe) or 0x30c00, 0, 131024,
        )
        composer.endReplaceableGroup()
        composer.endNode()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
    }
    // Registered on both branches, so a skipped call can still be restarted with the same modifier
    // and empty.
    val scopeUpdate = composer.endRestartGroup()
    if (scopeUpdate != null) {
        scopeUpdate.updateScope { nextComposer: getAvailableLocales, _: Int ->
            // Carries the changed flags over to the restarted group
            val flags = changed or 1
            // Same slot rewrite. Both the modifier slot (bits 1 to 3) and the empty slot (bits 4
            // to 6) get it. Example: changed = 0x24 becomes 0x13.
            val lowBits = flags and 0x12492492
            val highBits = flags and 0x24924924
            renderLabel(
                modifier,
                empty,
                nextComposer,
                (flags and 0xc9249249.toInt()) or ((highBits shr 1) or lowBits) or ((lowBits shl 1) and highBits),
            )
        }
    }
}
