package o

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.widget.doAfterTextChanged
import com.prirero.android.notes.NoteNavUi
import com.prirero.android.notes.model.NoteDocument

/**
 * A text of the note screen. As o.NoteEditor has it, the note's views stand in the order of its
 * elements: what is typed goes to the text element at this view's place (one is added where a text
 * view ends the note without one), and a focused view makes that element the focused one.
 */
@SuppressLint("ViewConstructor")
class NoteElementView(private val screen: NoteNavUi) : AppCompatEditText(screen.requireContext()) {

    /** What the views of a note report to: its controller. */
    interface NoteSelectionListener

    init {
        background = null
        doAfterTextChanged { text ->
            val editor = screen.navView ?: return@doAfterTextChanged
            val index = (parent as? ViewGroup)?.indexOfChild(this) ?: return@doAfterTextChanged
            val element = editor.elements.getOrNull(index)
            if (element is NoteDocument.TextNoteElement) {
                element.text = text.toString()
            } else if (index == editor.elements.size) {
                editor.elements.add(NoteDocument.TextNoteElement().also {
                    it.type = NoteDocument.NoteElement.Type.TEXT
                    it.text = text.toString()
                })
            }
            editor.changed = true
        }
        // Told after the task at hand: a note given inline is shown, and its last text focused, before its controller
        // is made.
        setOnFocusChangeListener { _, focused ->
            if (focused) post {
                val editor = screen.navView
                val index = (parent as? ViewGroup)?.indexOfChild(this)
                if (editor != null && index != null) editor.focusedElement = editor.elements.getOrNull(index)
            }
        }
    }
}
