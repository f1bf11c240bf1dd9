package common

/** A PIN typed into a row of digit boxes: the boxes, what hears the typed digits, and the handler between them. */
interface DigitsEntry {

    interface Display {
        fun digitCount(): Int
        fun showDigits(text: CharSequence)
    }

    interface Listener {
        fun onDigitsComplete(digits: CharSequence)
        fun onDigitsChange(digits: CharSequence)
    }

    interface InputHandler {
        fun onDigitsInput(text: CharSequence?)
    }
}
