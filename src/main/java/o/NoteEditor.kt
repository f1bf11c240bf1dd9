/*
 * Edits a note as an ordered list of text and image elements, kept in step with the child views of
 * the NoteNavUi so that element index i matches UI child i. A new document starts with one empty
 * text element. An existing one is loaded on the fragment's view lifecycle scope and handed to
 * refreshUi, which fills the UI and, when the note has a parent id, loads parent info through an
 * app script. insertImage, removeElement and removeImage change `elements` by index, push the list
 * back with setNoteItems and updateUi, then set `changed`. save drops empty elements and runs the
 * nav doc's save script with the note converted to a map.
 */
package o

import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.EditText
import androidx.lifecycle.coroutineScope
import com.prirero.android.appscripts.AppScriptsExecutor
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.DataSource
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.notes.NoteNavUi
import com.prirero.android.notes.model.NoteDocument
import com.prirero.android.notes.model.NoteNavDoc
import com.prirero.android.notes.model.NoteParentInfo
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.IOException
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap

class NoteEditor(
    fragment: NoteNavUi,
    doc: NoteNavDoc,
    view: View
) :
    BaseNoteController<NoteNavDoc, NoteNavUi>(fragment, doc, view),
    NoteElementView.NoteSelectionListener {

    /**
     * Holds the text element most recently made by newTextElement; each call replaces it.
     */
    var pendingText: NoteDocument.TextNoteElement? = null

    /**
     * insertImage reads this to decide where an image goes; when it is null or not in `elements`,
     * the image is appended at the end.
     */
    var focusedElement: NoteDocument.NoteElement? = null

    /**
     * When true, isNewDocument is false even if the nav doc has no docId.
     */
    var isNewNote = false

    var changed = false

    /**
     * For a new document this is the same list object as document.noteElements, and refreshUi sets
     * it to the loaded document's list, so edits here change the document itself.
     */
    var elements: MutableList<NoteDocument.NoteElement> = ArrayList()

    private var document = NoteDocument()

    /**
     * True only when the nav doc has no docId and isNewNote is false.
     */
    val isNewDocument: Boolean
        get() = navDoc!!.docId == null && !isNewNote

    /**
     * Loading an existing document is asynchronous, so initialize() runs before the loaded content
     * reaches the UI.
     */
    init {
        if (allowsRichMedia()) {
            ui()!!.showMediaBar()
        } else {
            ui()!!.hideMediaBar()
        }
        if (isNewDocument) {
            ui()!!.removeNoteParent()
            document = NoteDocument()
            // Sharing the list means save, which filters document.noteElements, sees every edit
            // made through `elements`.
            elements = document.noteElements
            document.parentDocId = navDoc!!.parentDocId
            // Seeds one empty text element, and createEditTextOnBottom gives it a view so that
            // list and UI both start with one entry.
            addElement(null, newTextElement())
            ui()!!.createEditTextOnBottom()
            updateUi()
        } else {
            // load current document
            this.fragment.viewLifecycleOwner.lifecycle.coroutineScope.launch {
                // With no loader the coroutine ends quietly and the editor stays empty.
                val loader = navDoc!!.sourceLoader ?: return@launch
                val loaded = try {
                    val flow = loader.load<NoteDocument>() ?: return@launch
                    flow.firstOrNull()
                } catch (e: Exception) {
                    // Rethrown so the coroutine is cancelled when the view lifecycle ends, instead
                    // of logging cancellation as a load failure.
                    if (e is CancellationException) throw e
                    Log.e(NoteEditor::class.java.simpleName, "Document load failed.", e)
                    null
                }
                // An empty flow or a failed load leaves the current UI untouched.
                if (loaded != null) {
                    document = loaded
                    refreshUi(this@NoteEditor)
                }
            }
        }
        initialize()
    }

    private fun newTextElement(): NoteDocument.TextNoteElement {
        pendingText = NoteDocument.TextNoteElement()
        pendingText!!.type = NoteDocument.NoteElement.Type.TEXT
        return pendingText!!
    }

    /**
     * Always returns null.
     */
    override fun setCurrentDocument(): BaseNoteController.Document? = null

    /**
     * In rich mode, adds a trailing edit text when the list is empty or ends with an image: [TEXT,
     * IMAGE] gets one, [IMAGE, TEXT] does not.
     */
    private fun updateUi() {
        if (allowsRichMedia()) {
            if (elements.isEmpty() || elements[elements.size - 1].type == NoteDocument.NoteElement.Type.IMAGE) {
                ui()!!.createEditTextOnBottom()
            }
        }
        ui()!!.updateHintLabels()
    }

    /**
     * Elements the list doesn't contain are ignored. Example: removing the IMAGE from [TEXT "a",
     * IMAGE, TEXT "b"] leaves two texts; child 0 takes focus, its view text becomes "a\nb", the
     * "b" element and its view are removed, and the cursor moves to the end.
     */
    fun removeElement(element: NoteDocument.NoteElement?, view: View?) {
        val indexToRemove = elements.indexOf(element)
        if (indexToRemove != -1) {
            elements.remove(element)
            ui()!!.removeView(view!!)
            // Removing from index 0 instead moves focus to whatever is now the first child.
            if (indexToRemove > 0) {
                // Remove View in backwards, move to the above view
                val prevView = ui()!!.getChildAt(indexToRemove - 1)
                prevView.requestFocus()
                if (prevView is EditText) {
                    // The check against elements.size keeps the merge from reading past the list
                    // when the removed element was last.
                    if (indexToRemove < elements.size && elements[indexToRemove].type == NoteDocument.NoteElement.Type.TEXT) {
                        val noteElement = elements[indexToRemove]
                        val textNoteElement = noteElement as NoteDocument.TextNoteElement
                        val nextText = textNoteElement.text
                        prevView.setText(prevView.text.append("\n").append(nextText ?: ""))
                        elements.remove(noteElement)
                        ui()!!.removeViewAt(indexToRemove)
                    }
                    prevView.setSelection(prevView.text.length)
                }
            } else {
                if (ui()!!.childCount > 0) {
                    ui()!!.getChildAt(indexToRemove).requestFocus()
                } else {
                    if (!elements.isEmpty() &&
                        elements[0].type == NoteDocument.NoteElement.Type.TEXT
                    ) {
                        ui()!!.getChildAt(0).requestFocus()
                    } else {
                        ui()!!.createEditTextOnBottom()
                    }
                }
            }
            // Runs after the view changes, so empty texts are dropped from the list (in rich mode)
            // before the UI is rebuilt from it.
            filterEmpty(elements)
            ui()!!.setNoteItems(elements)
            updateUi()
            changed = true
        }
    }

    /**
     * Serializes the `note` argument, while the emptiness check runs on the editor's own document.
     * In rich mode nothing is saved when no non-empty element remains; with no save action nothing
     * runs. Any script failure is rethrown as IOException.
     */
    @Throws(IOException::class)
    fun save(note: NoteDocument?) {
        val noteElements = document.noteElements
        if (!filterEmpty(noteElements)) {
            return
        }

        val save = navDoc!!.actions.save

        if (save != null) {
            try {
                // The object mapper turns the note into a plain map, which becomes the script's
                // "note" parameter.
                val noteMap = ObjectMapperFactory.getObjectMapper().convertValue(note, Map::class.java) as Map<*, *>
                save.params = mapOf("note" to noteMap)
                appScriptsExecutor().executeAppScript(save)
            } catch (ex: Throwable) {
                throw IOException("Unable to save note: js is failed.", ex)
            }
        }
    }

    /**
     * In rich mode, removes text elements with empty text, images with empty url and every other
     * type from the given list in place, and reports whether anything remains. Example: [TEXT "",
     * IMAGE with url, TEXT "x"] becomes [IMAGE, TEXT "x"] and returns true. Plain mode changes
     * nothing and returns true.
     */
    private fun filterEmpty(elements: MutableList<NoteDocument.NoteElement>): Boolean {
        if (allowsRichMedia()) {
            if (document.noteElements == null) {
                return false
            }

            if (elements.isEmpty()) {
                return false
            }
            // Removing through the iterator avoids a ConcurrentModificationException while
            // scanning.
            val iterator = elements.iterator()
            while (iterator.hasNext()) {
                val element = iterator.next()
                when (element.type) {
                    NoteDocument.NoteElement.Type.TEXT -> {
                        val text = (element as NoteDocument.TextNoteElement).text
                        if (TextUtils.isEmpty(text)) {
                            iterator.remove()
                        }
                    }
                    NoteDocument.NoteElement.Type.IMAGE -> {
                        val url = (element as NoteDocument.ImageNoteElement).url
                        if (TextUtils.isEmpty(url)) {
                            iterator.remove()
                        }
                    }
                    else -> {
                        iterator.remove()
                    }
                }
            }
            return elements.isNotEmpty()
        } else {
            return true
        }
    }

    fun insertImage(uri: Uri) {
        val imageElement = NoteDocument.ImageNoteElement()
        imageElement.url = uri.toString()
        imageElement.type = NoteDocument.NoteElement.Type.IMAGE

        // Seconds since the epoch; removeImage uses this value as the tag to find the image's
        // view.
        imageElement.timestamp = System.currentTimeMillis() / 1000

        val imageData = HashMap<String, Any>()
        imageData["content_type"] = "image/jpeg"
        imageData["data"] = uri.toString()
        imageElement.imageData = imageData

        if (focusedElement != null) {
            // A focused element no longer in the list is treated like no focus: image plus
            // trailing text are appended.
            if (elements.indexOf(focusedElement!!) == -1) {
                addElement(null, imageElement)
                addElement(null, newTextElement())
            } else {
                val focusedPosition = elements.indexOf(focusedElement!!)
                val view =
                    if (elements.indexOf(focusedElement!!) == -1) null else ui()!!.getChildAt(
                        elements.indexOf(
                            focusedElement!!
                        )
                    )
                if (view is EditText) {
                    val editText = view
                    val focusedElement = elements[focusedPosition]
                    val text = editText.text.toString()
                    // Cursor at the start: an empty text element is replaced by the image, while a
                    // non-empty one gets the image inserted before it.
                    if (editText.selectionStart == 0) {
                        if (text.isEmpty()) {
                            removeElement(focusedElement, editText)
                            addElement(focusedPosition, imageElement)
                            // A new text element is appended only when the note does not already
                            // end with a text.
                            if (elements.lastOrNull()?.type != NoteDocument.NoteElement.Type.TEXT) {
                                addElement(null, newTextElement())
                            }
                        } else {
                            addElement(focusedPosition, imageElement)
                        }
                    } else if (editText.selectionStart == text.length) {
                        editText.setText("$text ")
                        addElement(focusedPosition + 1, imageElement)
                        addElement(null, newTextElement())
                    } else {
                        val selectionStart = editText.selectionStart
                        val firstHalf = text.substring(0, selectionStart).trimEnd()
                        val secondHalf = text.substring(selectionStart).trimStart()
                        val firstElement = this.focusedElement as NoteDocument.TextNoteElement
                        firstElement.text = "$firstHalf "
                        addElement(focusedPosition + 1, imageElement)
                        val secondPart = newTextElement()
                        secondPart.text = secondHalf
                        addElement(focusedPosition + 2, secondPart)
                    }
                }
            }
        } else {
            addElement(null, imageElement)
            addElement(null, newTextElement())
        }
        ui()!!.setNoteItems(elements)
        updateUi()
        changed = true
    }

    /**
     * A null index appends; otherwise the element is inserted, shifting later elements up.
     */
    private fun addElement(index: Int?, element: NoteDocument.NoteElement) {
        if (index != null) {
            elements.add(index, element)
            return
        }
        elements.add(element)
    }

    /**
     * True only when the features map holds Boolean TRUE under "allow_rich_media_text"; a missing
     * key or any other value gives false.
     */
    fun allowsRichMedia(): Boolean {
        val navFeatures = navDoc!!.features
        return navFeatures["allow_rich_media_text"] as Boolean? == java.lang.Boolean.TRUE
    }

    /**
     * Does nothing when the UI has no children. When the last child isn't an EditText, a new one
     * is created at the bottom and the keyboard opens for it.
     */
    fun focusLastEditText() {
        if (ui()!!.childCount > 0) {
            var viewAtBottom: View = ui()!!.getChildAt(ui()!!.childCount - 1)
            val lastText = viewAtBottom as? EditText
            if (lastText != null) {
                lastText.requestFocus()
            } else {
                viewAtBottom = ui()!!.createEditTextOnBottom()
            }
            ui()!!.showKeyboard(viewAtBottom)
        }
    }

    /**
     * Scans from the end, so the image nearest the bottom is chosen.
     */
    private fun lastImage(): NoteDocument.ImageNoteElement? {
        try {
            for (i in elements.indices.reversed()) {
                val element = elements[i]
                if (element is NoteDocument.ImageNoteElement) {
                    return element
                }
            }
        } catch (ignored: Exception) {
        }

        return null
    }

    /**
     * Removes only when a view tagged with the image's timestamp is found; otherwise the list
     * stays as it is.
     */
    fun removeImage() {
        val image = lastImage()
        if (image != null) {
            val imageView = ui()!!.getImageViewWithTag(image.timestamp)
            if (imageView != null) {
                removeElement(image, imageView)
            }
        }
    }

    companion object {

        /**
         * For each action data map whose method is "runscript" (any case), makes sure a nested
         * "params" map exists, converts "params" to AppScriptInfo and adds it to actions. Example:
         * {"method":"RunScript","params":{...}} gains params.params = {}. Other entries only get
         * an empty "params" map if they lack one.
         */
        @JvmStatic
        fun normalizeActions(parentInfo: NoteParentInfo) {
            for (params in parentInfo.actionsData) {
                if (params.get("method") != null &&
                    (params.get("method") as String?).equals("runscript", ignoreCase = true)
                ) {

                    if (params.get("params") != null) {
                        val p = params.get("params") as HashMap<String, Any>?
                        if ((p!!["params"] as HashMap<*, *>?) == null) {
                            (params.get("params") as HashMap<String, Any>?)!!
                                .put("params", HashMap<String, Any>())
                        }
                    }
                    val scriptInfo = ObjectMapperFactory.getObjectMapper().convertValue(
                        params.get("params"),
                        AppScriptInfo::class.java
                    )
                    parentInfo.actions.add(scriptInfo)
                } else {
                    if (params.get("params") == null) {
                        params.put("params", HashMap<String, Any>())
                    }
                }
            }
        }

        /**
         * Elements are copied into the UI only while it is active; parent info, hint labels and
         * focus are handled either way.
         */
        @JvmStatic
        fun refreshUi(editor: NoteEditor) {
            if (editor.ui()!!.isActive()) {
                if (editor.allowsRichMedia()) {
                    editor.elements = editor.document.noteElements
                    editor.ui()!!.setNoteItems(editor.elements)

                    if (editor.elements.isEmpty() ||
                        editor.elements[editor.elements.size - 1].type == NoteDocument.NoteElement.Type.IMAGE
                    ) {
                        editor.ui()!!.createEditTextOnBottom()
                        // Adds the matching text element after the view, keeping list and children
                        // aligned.
                        editor.addElement(null, editor.newTextElement())
                    }
                } else {
                    editor.ui()!!.setNoteContents(editor.document.content)
                }
            }

            if (!TextUtils.isEmpty(editor.document.parentDocId)) {
                if (editor.navDoc!!.actions.parent != null) {
                    val parentAction = editor.navDoc!!.actions.parent
                    // Replaces the parent action's params with a map holding only the parent id.
                    parentAction.params = LinkedHashMap<String, Any>().apply {
                        this["id"] = editor.document.parentDocId
                    }

                    editor.fragment.viewLifecycleOwner.lifecycle.coroutineScope.launch {
                        try {
                            // The data source load runs on Dispatchers.Default, and the result is
                            // used back on the lifecycle scope's dispatcher, where the UI is
                            // updated.
                            val result = withContext(Dispatchers.Default) {
                                val source = SourceLoader.createDataSource(
                                    AppScriptsExecutor.forScope(editor.scope),
                                    parentAction
                                )
                                source.loadSource(true)
                            }

                            // Only the first result item is used; it is copied into a
                            // LinkedHashMap and converted to NoteParentInfo.
                            val items =
                                result[DataSource.DEFAULT_RESULT_KEY] as? List<Map<String, Any?>>
                            if (items != null && items.isNotEmpty()) {
                                val item = items[0]
                                val map = LinkedHashMap<String, Any?>()
                                for (entry in item.entries) {
                                    map[entry.key] = entry.value
                                }
                                val parentInfo = ObjectMapperFactory.getObjectMapper()
                                    .convertValue(map, NoteParentInfo::class.java)
                                normalizeActions(parentInfo)
                                editor.ui()!!.setNoteParent(parentInfo)
                            }
                        } catch (e: Throwable) {
                            Log.e(NoteEditor::class.java.simpleName, "Document.parentDocId load failed.", e)
                        }
                    }
                } else {
                    editor.ui()!!.removeNoteParent()
                }

            } else {
                editor.ui()!!.removeNoteParent()
            }
            editor.updateUi()
            editor.focusLastEditText()
        }
    }
}
