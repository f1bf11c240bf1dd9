/*
 * Shows a six-box code entry backed by one hidden text field. Clicking the container focuses that
 * field and opens the keyboard. Each text change is passed to a DigitsTextWatcher built with this
 * view and the listener. showDigits then fills the boxes from the given text. Property
 * initializers run top to bottom, so the layout is inflated before binding, and binding before
 * digits.
 */
package o

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import com.prirero.android.R
import com.prirero.android.databinding.DigitLayoutBinding
import common.DigitsEntry
import common.DigitsTextWatcher

class DigitEntryView(val context: Context, callbacks: DigitsEntry.Listener) : DigitsEntry.Display {

    val containerView: View = LayoutInflater.from(context).inflate(R.layout.digit_layout, null)

    var binding = DigitLayoutBinding.bind(containerView)

    val digits = listOf(binding.digit0, binding.digit1, binding.digit2, binding.digit3, binding.digit4, binding.digit5)

    private val presenter: DigitsEntry.InputHandler

    init {
        presenter = DigitsTextWatcher(this, callbacks)
        containerView.setOnClickListener { focusHiddenInput(this) }

        binding.hiddenDigitText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(text: Editable?) = Unit

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                presenter.onDigitsInput(text)
            }
        })
    }

    override fun digitCount() = digits.size

    /**
     * Fills box i with character i of the text, so the text must not be longer than digitCount.
     */
    override fun showDigits(text: CharSequence) {
        for ((index, char) in text.withIndex()) {
            digits[index].setText(char.toString())
        }

        // Clears the boxes past the text. For "12" with six boxes, takeLast(4) empties boxes 2 to
        // 5.
        val remainingDigits = digits.takeLast(digits.size - text.length)
        remainingDigits.forEach { it.setText("") }
    }

    companion object {
        @JvmStatic
        fun focusHiddenInput(view: DigitEntryView) {
            val et = view.binding.hiddenDigitText
            et.requestFocus()
            DeviceUtils.showKeyboardDelayed(et.context, et)
        }
    }

}
