/*
 * Turns a key event into an edit for a text field whose state lives in the bound
 * WebRtcAudioManagerVolumeLogger. A key-down with a character value becomes text input, with
 * dead-key accents held until the next character and merged into it. Other keys are mapped to a
 * command, which is applied to a freshly built state; the result is reported through the logger's
 * value callback only when the text or selection changed. The returned Boolean says whether the
 * event was consumed.
 */
package o

import android.view.KeyCharacterMap
import android.view.KeyEvent
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Ref
import o.WebRtcAudioManagerVolumeLogger
import o.`WebRtcAudioManagerVolumeLogger$2`
import o.isIgnore
import o.jj
import o.jm
import o.parseUnknownField
import o.removeHandshakeCompletedListener
import o.sc
import o.w3
import o.x4

/**
 * Arity 1 with the logger as bound receiver makes this a reference to its process method; invoke
 * does the handling itself against that receiver.
 */
internal class KeyEventForwarder(logger: WebRtcAudioManagerVolumeLogger) :
    FunctionReferenceImpl(
        1,
        logger,
        WebRtcAudioManagerVolumeLogger::class.java,
        "process",
        "process-ZmokQxo(Landroid/view/KeyEvent;)Z",
        0
    ),
    Function1<parseUnknownField, Boolean> {
    override fun invoke(event: parseUnknownField): Boolean {
        val keyEvent = event.ProtoBufTypeBuilder
        return (receiver as WebRtcAudioManagerVolumeLogger).run {
            // Only ACTION_DOWN events with a nonzero unicodeChar can yield text; key-ups and
            // non-character keys fall through to the command branch.
            val keyInputChar: w3? = if (keyEvent.action == KeyEvent.ACTION_DOWN && keyEvent.unicodeChar != 0) {
                val deadKeys = findIgnoreUnknownProperties
                val unicodeChar = jm.yV_(keyEvent)
                val codePoint: Int? = if (unicodeChar and KeyCharacterMap.COMBINING_ACCENT != 0) {
                    // A dead key: remember the accent and combine it with the next character
                    deadKeys.native_onBookmarkMouseUpEvent = unicodeChar and KeyCharacterMap.COMBINING_ACCENT_MASK
                    null
                } else {
                    val pendingAccent = deadKeys.native_onBookmarkMouseUpEvent
                    if (pendingAccent != null) {
                        deadKeys.native_onBookmarkMouseUpEvent = null
                        // getDeadChar returns 0 when the accent cannot combine with the character,
                        // so the character is then used unaccented; a pending acute accent
                        // followed by e gives é.
                        KeyCharacterMap.getDeadChar(pendingAccent, unicodeChar).takeIf { it != 0 } ?: unicodeChar
                    } else {
                        unicodeChar
                    }
                }
                // appendCodePoint writes a supplementary character as a surrogate pair, so the
                // resulting string may be two chars long.
                codePoint?.let { w3(StringBuilder().appendCodePoint(it).toString(), 1) }
            } else {
                null
            }
            when (keyInputChar) {
                is w3 -> {
                    // When BuiltInFictitiousFunctionClassFactory_3 is false, the text is dropped
                    // and the event is reported as unconsumed.
                    if (BuiltInFictitiousFunctionClassFactory_3) {
                        findIgnoreUnknownProperties(listOf<isIgnore>(keyInputChar))
                        setIconSize.native_onBookmarkMouseUpEvent = null
                        true
                    } else {
                        false
                    }
                }

                else -> {
                    val type = jm.yU_(keyEvent)
                    // If the jj check on the key's type fails, the event is not consumed and no
                    // command is looked up.
                    if (!jj.BuiltInFictitiousFunctionClassFactory(
                            type,
                            jj.findIgnoreUnknownProperties.ProtoBufTypeBuilder()
                        )
                    ) {
                        return@run false
                    }
                    var result = false
                    // A null command from xT_ leaves result false; a command with M set runs only
                    // while BuiltInFictitiousFunctionClassFactory_3 is true.
                    effectTypeIsVoIP_4.xT_(keyEvent)?.let { command ->
                        if (!command.M || BuiltInFictitiousFunctionClassFactory_3) {
                            // consumed starts true and is handed by reference into the command
                            // lambda, so whatever the lambda leaves in it becomes the return
                            // value.
                            val consumed = Ref.BooleanRef()
                            consumed.element = true
                            @Suppress("UNCHECKED_CAST")
                            val applyCommand = `WebRtcAudioManagerVolumeLogger$2`(
                                command,
                                this,
                                consumed
                            ) as Function1<removeHandshakeCompletedListener, Unit>
                            val newState = removeHandshakeCompletedListener(
                                r8lambdalFv7snXUTpSTC_Lf8q86qBflY8U_2,
                                ProtoBufTypeBuilder,
                                OverwritingInputMerger.toViewConnectivity.BuiltInFictitiousFunctionClassFactory(),
                                setIconSize
                            )
                            // applyCommand returns Unit, so any effect on newState is seen only
                            // through the fields compared below.
                            applyCommand.invoke(newState)
                            // Only report a new value when the selection or the text changed
                            if (!sc.ProtoBufTypeBuilder(
                                    newState.toViewConnectivity,
                                    r8lambdalFv7snXUTpSTC_Lf8q86qBflY8U_2.effectTypeIsVoIP
                                ) ||
                                newState.ProtoBufTypeBuilder != r8lambdalFv7snXUTpSTC_Lf8q86qBflY8U_2.ProtoBufTypeBuilder
                            ) {
                                // The value passed on is built from the new state's fields, not
                                // from the stored state.
                                native_onBookmarkMouseUpEvent.invoke(
                                    x4.native_onBookmarkMouseUpEvent(
                                        newState.OverwritingInputMerger,
                                        newState.ProtoBufTypeBuilder,
                                        newState.toViewConnectivity,
                                        null,
                                        4
                                    )
                                )
                            }
                            onScreenBlur?.ProtoBufTypeBuilder = true
                            result = consumed.element
                        }
                    }
                    result
                }
            }
        }
    }
}
