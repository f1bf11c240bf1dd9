/*
 * An EditText whose input connection is wrapped, so that a delete key press reaches an optional
 * listener before the key event is passed on unchanged.
 */
package o

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputConnectionWrapper

class DeleteAwareEditText : BaseEditText {
    private val listener: DeleteListener?

    constructor(context: Context, listener: DeleteListener?) : super(context) {
        this.listener = listener
    }

    /**
     * Both XML constructors ignore attrs and defStyleAttr and set no listener, so delete presses
     * are forwarded without any notification.
     */
    constructor(context: Context, attrs: AttributeSet) : this(context, null as DeleteListener?)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) :
            this(context, null as DeleteListener?)

    public override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection {
        // The !! throws if the base class returns a null connection.
        return DeleteInputConnection(super.onCreateInputConnection(outAttrs)!!, listener)
    }

    /**
     * Passing true makes the wrapper mutable, so its target can be replaced later.
     */
    private class DeleteInputConnection(target: InputConnection, private val listener: DeleteListener?) :
        InputConnectionWrapper(target, true) {

        override fun sendKeyEvent(event: KeyEvent?): Boolean {
            // Notify the listener when the delete key goes down.
            if (event != null) {
                // Only the down action counts, so a press and its matching up event notify once.
                if (event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_DEL) {
                    listener?.onBackspace()
                }
            }
            return super.sendKeyEvent(event)
        }
    }
}
