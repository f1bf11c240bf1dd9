/*
 * Bridges an Android TextWatcher into a coroutine producer. Each onTextChanged call offers the new
 * text to the ProducerScope's channel; the other callbacks do nothing.
 */
package util

import android.text.Editable
import android.text.TextWatcher
import kotlinx.coroutines.channels.ProducerScope

/**
 * Forwards text changes of an [EditText] to the producer scope.
 */
class ProducerTextWatcher(private val scope: ProducerScope<CharSequence?>) : TextWatcher {

    override fun afterTextChanged(s: Editable?) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        scope.trySend(s)
    }

}
