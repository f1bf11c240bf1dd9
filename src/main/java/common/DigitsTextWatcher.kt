/*
 * Shows every input on the display, then reports it as complete when its length equals digitCount,
 * or as a change otherwise. Null or empty text shows empty and notifies nothing.
 */
package common

class DigitsTextWatcher(
        private val input: DigitsEntry.Display,
        private val listener: DigitsEntry.Listener
) : DigitsEntry.InputHandler {

    override fun onDigitsInput(text: CharSequence?) {
        input.showDigits(text ?: "")

        if (text == null || text.isEmpty()) return
        if (text.length == input.digitCount()) {
            listener.onDigitsComplete(text)
        } else {
            listener.onDigitsChange(text)
        }
    }
}
