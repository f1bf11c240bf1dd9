package o

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.material.SnackbarDuration
import com.prirero.android.helpers.Themer
import com.prirero.android.models.DeviceStatus
import kotlinx.coroutines.flow.FlowCollector

internal class ScreenLambda(private val owner: ScreenOwner) : (getAvailableLocales, Int) -> Unit {
    override fun invoke(res: getAvailableLocales, partial: Int) {
        // The whole body runs unless the low bits of partial equal 2 and readMillis() returns
        // true; in that case only getShowSelectionIndicator() is called.
        if ((partial and 11) != 2 || !res.skipping) {
            // The view model is resolved from the owner's viewModelStore, factory and creation
            // extras, so it lives as long as that store and not as long as this lambda.
            val viewModel: FileOperator by newSafeInstance(FileOperator::class,
                { owner.viewModelStore },
                { owner.defaultViewModelProviderFactory }, {
                    owner.defaultViewModelCreationExtras
                })
            // Kept in a local because the event collector below uses it to show snackbar messages.
            val eventMatcher = ActionEventCellularCompanion.effectTypeIsVoIP(res)
            ActionEventCellularCompanion.BuiltInFictitiousFunctionClassFactory(null,
                eventMatcher,
                de_2.effectTypeIsVoIP(res,
                    2045546338, { slotIndex: getAvailableLocales, paint: Int ->
                        if ((paint and 11) != 2 || !slotIndex.skipping) {
                            addFocusables.native_onBookmarkMouseUpEvent(
                                null,
                                i8.native_onBookmarkMouseUpEvent(Themer.getHeaderColor().toULong() shl 32),
                                0L,
                                0.0f, null,
                                de_2.effectTypeIsVoIP(slotIndex,
                                    -2024451951, { rowScope: onRequestSendAccessibilityEvent, selectorColor: getAvailableLocales, pressedColor: Int ->
                                        if ((pressedColor and 81) != 16 || !selectorColor.skipping) {
                                            val disabledText =
                                                a8.BuiltInFictitiousFunctionClassFactory(a7.ProtoBufTypeBuilder)
                                            val color = Modifier.padding(Dp((16.0f)))
                                            // Remembered click handler, recreated only when the owner changes
                                            selectorColor.startReplaceableGroup(1157296644)
                                            val ownerChanged = selectorColor.changed(owner)
                                            var onBack = selectorColor.rememberedValue()
                                            // A new handler is stored only when the owner differs
                                            // or the slot still holds the empty sentinel, so the
                                            // same instance is reused otherwise.
                                            if (ownerChanged || onBack === getAvailableLocales.Empty) {
                                                onBack = { owner.finish() }
                                                selectorColor.updateRememberedValue(onBack)
                                            }
                                            selectorColor.endReplaceableGroup()
                                            AgendaDayFragmentsubscribe3invokeSuspendinlinedmapNotNull1.native_onBookmarkMouseUpEvent(disabledText,
                                                "Back",
                                                HardwareVideoEncoderYuvFormat1.effectTypeIsVoIP(color,
                                                    false, onBack as () -> Unit,
                                                    7), 0L, selectorColor, 48, 8)
                                            a4.BuiltInFictitiousFunctionClassFactory("Diagnostics",
                                                null, 0L, 0L,
                                                null, null, null,
                                                0L, null, null,
                                                0L, 0, false,
                                                0, 0, null,
                                                null, selectorColor, 6,
                                                0, 131070)
                                        } else {
                                            selectorColor.skipToGroupEnd()
                                        }
                                    }), slotIndex, 196608, 29)
                        } else {
                            slotIndex.skipToGroupEnd()
                        }
                    }), null, null, null, 0,
                false, null, false, null, 0.0f,
                0L, 0L, 0L, 0L, 0L,
                de_2.effectTypeIsVoIP(res,
                    156999707, { paddingValue: getShortValue, contentComposer: getAvailableLocales, eventMatcherF: Int ->
                        if ((eventMatcherF and 81) == 16 && contentComposer.skipping) {
                            contentComposer.skipToGroupEnd()
                        } else {
                            c0.findIgnoreUnknownProperties(true, {
                                // Only the four listed event kinds act; any other PaintStyle value
                                // is ignored. Snackbars always use the short duration.
                                viewModel.events.collect(object : FlowCollector<PaintStyle> {
                                    override suspend fun emit(value: PaintStyle) {
                                        if (value is SnackbarEvent) {
                                            eventMatcher.findIgnoreUnknownProperties
                                                .native_onBookmarkMouseUpEvent(value.message,
                                                    null, SnackbarDuration.Short)
                                        } else if (value is ActivityEvent) {
                                            ScreenOwner.handleEvent(owner,
                                                value.payload)
                                        } else if (value == UpdateDeviceStatusEvent) {
                                            DeviceStatus.updateDeviceStatusDocument()
                                        } else if (value == ResetEvent) {
                                            ResetHandler.getInstance().reset()
                                        }
                                    }
                                })
                            }, contentComposer)
                            val itemsState =
                                d0.findIgnoreUnknownProperties(viewModel.items,
                                    contentComposer)
                            scrollListBy.effectTypeIsVoIP(null, null, null, false, null, null,
                                null, false, { names: getQualifiedNames ->
                                    val list: List<DiagnosticItem> = itemsState.BuiltInFictitiousFunctionClassFactory()
                                    val size = list.size
                                    // Every item gets a null content type, so all rows share one
                                    // type.
                                    val contentType = { _: Any? -> null }
                                    val itemContent = getConnectionStatusCode(-632812321, true)
                                    itemContent.ProtoBufTypeBuilder({ itemScope: getNameId, fraction: Int, eventMatcher2: getAvailableLocales, defaultValue: Int ->
                                        // Skip recomposition when neither the item scope nor the index changed
                                        var i = defaultValue
                                        // Bits 1 to 3 unset mean the caller did not report on the
                                        // scope; it is compared here: 4 if changed, 2 if not.
                                        if ((defaultValue and 14) == 0) {
                                            i = i or if (eventMatcher2.changed(itemScope)) 4 else 2
                                        }
                                        // Same for the index in bits 4 to 6: 32 if changed, 16 if
                                        // not.
                                        if ((defaultValue and 112) == 0) {
                                            i = i or if (eventMatcher2.changed(fraction)) 32 else 16
                                        }
                                        // The row is skipped only when the masked flags are
                                        // exactly 146 (2 + 16 + 128), i.e. scope and index
                                        // unchanged, and readMillis() is true.
                                        if (((i and 731) != 146 || !eventMatcher2.skipping)) {
                                            owner.DiagnosticItemRow(list[fraction], viewModel,
                                                eventMatcher2, 72)
                                        } else {
                                            eventMatcher2.skipToGroupEnd()
                                        }
                                    })
                                    names.effectTypeIsVoIP(size, null,
                                        { keyToFindIndex: Int ->
                                            contentType(list[keyToFindIndex])
                                        }, itemContent)
                                }, contentComposer, 0, 255)
                        }
                    }), res, 384, 12582912, 131065)
        } else {
            res.skipToGroupEnd()
        }
    }
}
