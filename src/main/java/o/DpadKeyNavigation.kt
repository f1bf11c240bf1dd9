/*
 * Adds a preview key handler that turns D-pad key-down presses into focus moves, and D-pad center
 * into showing the keyboard for the current input session; returning true consumes the event,
 * false passes it on.
 */
package o

import android.view.InputDevice
import android.view.KeyEvent

import androidx.compose.ui.input.key.OnPreviewKeyEvent

fun handleDpadNavigation(
    modifier: UiModifier,
    sessionHolder: InputSessionHolder,
    focusMover: FocusMover,
): UiModifier = modifier.then(
    OnPreviewKeyEvent { keyEvent: KeyEventWrapper ->
        handleKey(keyEvent.nativeKeyEvent, sessionHolder, focusMover)
    },
)

private fun handleKey(
    event: KeyEvent,
    sessionHolder: InputSessionHolder,
    focusMover: FocusMover,
): Boolean {
    // Events with no source device, and those from a virtual alphabetic keyboard, are passed
    // through unhandled.
    val device = event.device ?: return false
    if (device.keyboardType == InputDevice.KEYBOARD_TYPE_ALPHABETIC && device.isVirtual) return false

    val type = KeyEvents.type(event)

    // Only key-down events are handled
    if (!KeyEventTypes.isSame(
            type,
            KeyEventTypes.keyDown(),
        )
    ) {
        return false
    }

    // The key value carries the Android key code in its upper 32 bits, so shifting right by
    // Int.SIZE_BITS recovers it for the comparisons below.
    return when ((KeyEvents.key(event) shr Int.SIZE_BITS).toInt()) {
        KeyEvent.KEYCODE_DPAD_UP -> focusMover.moveFocus(FocusDirections.up())
        KeyEvent.KEYCODE_DPAD_DOWN -> focusMover.moveFocus(FocusDirections.down())
        KeyEvent.KEYCODE_DPAD_LEFT -> focusMover.moveFocus(FocusDirections.left())
        KeyEvent.KEYCODE_DPAD_RIGHT -> focusMover.moveFocus(FocusDirections.right())
        KeyEvent.KEYCODE_DPAD_CENTER -> {
            // Show the keyboard only for the session that is currently active
            val session = sessionHolder.session
            if (session != null) {
                if (session.service.currentSession.get() == session) {
                    session.platform.showKeyboard()
                }
            }
            // Center is consumed even when nothing gets shown.
            true
        }

        else -> false
    }
}
