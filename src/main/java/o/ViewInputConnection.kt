/*
 * Implements vg by passing each request straight to the InputMethodManager for one view. The
 * manager is looked up on first use, and showing and hiding the keyboard goes through a helper
 * picked by API level.
 */
package o

import android.content.Context
import android.os.Build
import android.view.View
import android.view.inputmethod.ExtractedText
import android.view.inputmethod.InputMethodManager
import o.va
import o.vc
import o.ve
import o.vg

/**
 * Forwards input method requests for [view] to the system [InputMethodManager].
 */
class ViewInputConnection(val view: View) : vg {
    /**
     * NONE skips locking around the lazy lookup, so the service is fetched on first use without
     * synchronization.
     */
    private val inputMethodManager: Lazy<InputMethodManager> = lazy(LazyThreadSafetyMode.NONE) {
        view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    }

    // The keyboard is shown and hidden through a helper chosen by API level
    private val bridge: va = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
        // ve is used below API 30 (R), and vc from API 30 on.
        ve(view)
    } else {
        vc(view)
    }

    override fun BuiltInFictitiousFunctionClassFactory() {
        // restartInput makes the input method reconnect to the view.
        inputMethodManager.value.restartInput(view)
    }

    override fun native_onBookmarkMouseUpEvent() {
        bridge.Cg_(inputMethodManager.value)
    }

    override fun findIgnoreUnknownProperties() {
        bridge.Cf_(inputMethodManager.value)
    }

    override fun Cj_(token: Int, text: ExtractedText) {
        inputMethodManager.value.updateExtractedText(view, token, text)
    }

    override fun findIgnoreUnknownProperties(
        selStart: Int,
        selEnd: Int,
        candidatesStart: Int,
        candidatesEnd: Int
    ) {
        inputMethodManager.value.updateSelection(
            view,
            selStart,
            selEnd,
            candidatesStart,
            candidatesEnd
        )
    }
}
