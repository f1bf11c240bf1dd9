/*
 * Builds the note screen's views around o.NoteEditor and offers public methods that change them:
 * filling notesLayout from a note's elements or plain text, finding image views by tag, setting
 * hints, and toggling the media bar and the parent header. Gallery picks and camera shots go to
 * the editor's insertImage. On stop, a changed note is packed into a NoteDocument and saved, as an
 * element list or as plain text depending on allowsRichMedia.
 */
package com.prirero.android.notes

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import app.Injection
import com.prirero.android.R
import com.prirero.android.databinding.FragmentNoteBinding
import com.prirero.android.fragments.NavFragment
import com.prirero.android.notes.model.NoteDocument
import com.prirero.android.notes.model.NoteNavDoc
import com.prirero.android.notes.model.NoteParentInfo
import common.Logger
import o.DeviceUtils
import o.ImageLoader
import o.NoteEditor
import o.NoteElementView
import o.NoteImageView
import java.io.File
import java.io.IOException

/**
 * The note screen (navtype note_nav): a note as o.NoteEditor edits it, its texts and images one view
 * each, in the order of its elements; images come from the gallery or the camera. What the note
 * belongs to shows above it. Leaving the screen saves a changed note through its save script.
 */
class NoteNavUi : NavFragment<NoteNavDoc, NoteEditor>(R.layout.fragment_note) {

    private lateinit var binding: FragmentNoteBinding
    /**
     * Holds the camera target's URI from the tap that launches the camera until the result
     * callback reads it back.
     */
    private var photo: Uri? = null

    /**
     * uri is null when nothing was picked, and then nothing is inserted.
     */
    private val pickImage = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) navView?.insertImage(uri)
    }

    private val takePhoto = registerForActivityResult(ActivityResultContracts.TakePicture()) { taken ->
        val uri = photo
        if (taken && uri != null) navView?.insertImage(uri)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentNoteBinding.bind(view.findViewById(R.id.noteRL))
        binding.ivGallery.setOnClickListener { pickImage.launch("image/*") }
        binding.ivCamera.setOnClickListener {
            // Each shot gets a new cache file named by the current millisecond.
            val file = File(requireContext().cacheDir, "note-${System.currentTimeMillis()}.jpg")
            // The authority string must match a FileProvider declared for the app, or
            // getUriForFile throws.
            photo = FileProvider.getUriForFile(requireContext(), "com.example.eventapp.fileprovider", file)
            takePhoto.launch(photo)
        }
        NoteEditor(this, navDoc, view)
    }

    override fun onStop() {
        val editor = navView
        if (editor != null && editor.changed) {
            val note = NoteDocument()
            note.docId = navDoc.docId
            note.parentDocId = navDoc.parentDocId
            if (editor.allowsRichMedia()) {
                note.noteElements = editor.elements
            } else {
                // A plain note keeps only the first child's text. A first child that isn't an
                // EditText gives null content.
                note.content = (getChildAt(0) as? EditText)?.text?.toString()
            }
            try {
                editor.save(note)
                // The flag clears only after save returns. A note whose save threw IOException
                // stays changed and is saved again at the next stop.
                editor.changed = false
            } catch (e: IOException) {
                Logger.log("Note not saved", e)
            }
        }
        super.onStop()
    }

    val childCount: Int get() = binding.notesLayout.childCount

    fun getChildAt(index: Int): View = binding.notesLayout.getChildAt(index)

    fun removeView(view: View) = binding.notesLayout.removeView(view)

    fun removeViewAt(index: Int) = binding.notesLayout.removeViewAt(index)

    fun createEditTextOnBottom(): View = NoteElementView(this).also { binding.notesLayout.addView(it) }

    /**
     * Rebuilds the list from scratch. Each image element becomes a NoteImageView tagged with its
     * timestamp, and every other element becomes a text view whose text is null unless the element
     * is a TextNoteElement.
     */
    fun setNoteItems(elements: List<NoteDocument.NoteElement>) {
        binding.notesLayout.removeAllViews()
        for (element in elements) {
            if (element is NoteDocument.ImageNoteElement) {
                val image = NoteImageView(requireContext())
                image.tag = element.timestamp
                ImageLoader.loadImageWithCallback(element.url, image.imageView, null)
                binding.notesLayout.addView(image)
            } else {
                val text = NoteElementView(this)
                text.setText((element as? NoteDocument.TextNoteElement)?.text)
                binding.notesLayout.addView(text)
            }
        }
    }

    fun setNoteContents(content: String?) {
        binding.notesLayout.removeAllViews()
        binding.notesLayout.addView(NoteElementView(this).apply { setText(content) })
    }

    /**
     * Looks up the image view by the timestamp tag that setNoteItems set, and returns null when no
     * view carries it.
     */
    fun getImageViewWithTag(timestamp: Long?): View? = binding.notesLayout.findViewWithTag(timestamp)

    /** The first text of the note shows what to write. */
    fun updateHintLabels() {
        // Puts the placeholder on the first child only when it is an EditText and clears the hint
        // on every other EditText, so only the current first text shows it.
        for (i in 0 until childCount) {
            (getChildAt(i) as? EditText)?.hint = if (i == 0) trHelper.translate("note_nav.placeholder") else null
        }
    }

    fun showKeyboard(view: View) = DeviceUtils.showKeyboard(requireContext(), view)

    fun showMediaBar() {
        binding.attachImagesLayout.visibility = View.VISIBLE
    }

    fun hideMediaBar() {
        binding.attachImagesLayout.visibility = View.GONE
    }

    /** What the note belongs to, above it; tapping it runs the parent's scripts. */
    fun setNoteParent(parent: NoteParentInfo) {
        binding.noteParent.visibility = View.VISIBLE
        binding.noteSeparator.visibility = View.VISIBLE
        binding.parentTitle.text = parent.title
        // Each tap runs all of the parent's scripts in list order.
        binding.noteParent.setOnClickListener { parent.actions.forEach { Injection.appScriptsExecutor.executeAppScript(it) } }
    }

    fun removeNoteParent() {
        binding.noteParent.visibility = View.GONE
        binding.noteSeparator.visibility = View.GONE
    }
}
