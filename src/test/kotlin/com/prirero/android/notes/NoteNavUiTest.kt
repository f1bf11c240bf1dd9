package com.prirero.android.notes

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import app.Injection
import com.prirero.android.R
import kotlinx.coroutines.runBlocking
import o.LandingPage
import o.NoteImageView
import o.openNav
import o.runUntil
import o.showView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * The note screen (navtype note_nav), opened by opennav with its note inline as its data source: a server's source and
 * the save script go to addresses that hidden strings build, so the save stops there, once the script has the note. (The
 * screen's onCreate stops at the hidden home-id lookup of NavFrg.isHomeFragment, as every NavFrg screen's does, so its
 * view is built and set up here as onViewCreated would have it, and its lifecycle is moved on by hand.)
 */
@RunWith(RobolectricTestRunner::class)
class NoteNavUiTest {

    @get:Rule
    val landing = LandingPage()

    private fun doc(note: String, features: String = "") = """{"id":"note","navtype":"note_nav","title":"Note","doc_id":"n1",
        "data_source":{"source_type":"Enum","source":$note},
        "actions":{"save":{"path":"notes/save","post_type":"MULTIPART_NOTES_POST"}},"features":{$features}}"""

    private fun open(doc: String): NoteNavUi {
        val activity = landing.activity
        openNav(activity, doc, R.id.fragment_note_nav)
        val shown = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager
        runUntil(letErrorsGo = true) { shown.fragments.any { it is NoteNavUi } }
        val screen = shown.fragments.filterIsInstance<NoteNavUi>().single()
        val view = LayoutInflater.from(activity).inflate(R.layout.fragment_note, null)
        (screen.lifecycle as LifecycleRegistry).currentState = Lifecycle.State.RESUMED
        showView(activity, screen, view)
        screen.onViewCreated(view, null)
        runUntil(letErrorsGo = true) { shadowOf(Looper.getMainLooper()).isIdle }
        return screen
    }

    private fun NoteNavUi.texts() = (0 until childCount).map { (getChildAt(it) as? EditText)?.text?.toString() ?: "image ${getChildAt(it).tag}" }

    /** Answers the picker or camera that the screen started last. */
    private fun answer(result: Intent?) {
        val activity = shadowOf(landing.activity)
        activity.receiveResult(activity.nextStartedActivityForResult.intent, Activity.RESULT_OK, result)
    }

    @Test
    fun aNoteShowsFromItsSourceTakesTextAndImagesAndIsSavedOnLeaving() {
        val screen = open(doc("""{"rich_text_body":[{"type":"text","text":"Ask about the roadmap"},
            {"type":"image","url":"/images/n1-board","timestamp":1765870000},{"type":"text","text":"Slides after lunch"}]}""",
            "\"allow_rich_media_text\":true"))
        assertEquals(listOf("Ask about the roadmap", "image 1765870000", "Slides after lunch"), screen.texts())
        assertTrue(screen.getChildAt(1) is NoteImageView)

        // typed at the end of the last text, then an image from the gallery goes after it, with a new text below
        val last = screen.getChildAt(2) as EditText
        last.append(" in hall B")
        assertTrue(last.requestFocus())
        last.setSelection(last.length())
        val picked = File.createTempFile("board", ".jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        screen.view!!.findViewById<View>(R.id.ivGallery).performClick()
        answer(Intent().setData(Uri.fromFile(picked)))
        assertEquals(5, screen.childCount)
        assertEquals("Slides after lunch in hall B ", (screen.getChildAt(2) as EditText).text.toString())
        assertTrue(screen.getChildAt(3) is NoteImageView)

        // the camera takes a photo into a file of its own, which goes in as well
        screen.view!!.findViewById<View>(R.id.ivCamera).performClick()
        val camera = shadowOf(landing.activity).peekNextStartedActivityForResult().intent
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.action)
        landing.activity.contentResolver.openOutputStream(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)!!)!!.use { it.write(4) }
        answer(null)
        assertEquals(3, (0 until screen.childCount).count { screen.getChildAt(it) is NoteImageView })

        // leaving saves the note through its script, the picked images as its upload's files (empty texts are dropped)
        screen.onStop()
        val save = screen.navDoc.actions.save
        val body = (save.params!!["note"] as Map<*, *>)["rich_text_body"] as List<*>
        assertEquals(3, body.count { (it as Map<*, *>)["type"] == "image" })
        assertTrue(body.any { (it as Map<*, *>)["text"] == "Slides after lunch in hall B " })
        val (_, files) = runBlocking { Injection.appScriptsExecutor.postNoteImagesMultipart(save.params!!) }
        assertEquals(2, files.size)
        assertTrue(files.any { it.headers!!.values("Content-Disposition").single().endsWith("filename=\"${picked.name}\"") })
        assertTrue(body.any { (it as Map<*, *>)["id"] == "images" })
    }

    @Test
    fun anImageTakesThePlaceOfAnEmptiedTextOfAnOpenedNote() {
        val screen = open(doc("""{"rich_text_body":[{"type":"text","text":"Ask about the roadmap"},
            {"type":"image","url":"/images/n1-board","timestamp":1765870000},{"type":"text","text":"Slides after lunch"}]}""",
            "\"allow_rich_media_text\":true"))
        // the last text emptied and an image picked with the caret at its start: the image stands in its place, a new text below
        val last = screen.getChildAt(2) as EditText
        last.setText("")
        assertTrue(last.requestFocus())
        val picked = File.createTempFile("board", ".jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        screen.view!!.findViewById<View>(R.id.ivGallery).performClick()
        answer(Intent().setData(Uri.fromFile(picked)))
        assertEquals(4, screen.childCount)
        assertTrue(screen.getChildAt(2) is NoteImageView)
        assertEquals("", (screen.getChildAt(3) as EditText).text.toString())
    }

    @Test
    fun aNewNoteStartsAsOneEmptyTextAndIsSavedWithWhatIsTyped() {
        val screen = open(doc("{}", "\"allow_rich_media_text\":true").replace("\"doc_id\":\"n1\",", ""))
        assertEquals(listOf(""), screen.texts())

        (screen.getChildAt(0) as EditText).setText("Call Sam")
        screen.onStop()
        val body = (screen.navDoc.actions.save.params!!["note"] as Map<*, *>)["rich_text_body"] as List<*>
        assertEquals(listOf("Call Sam"), body.map { (it as Map<*, *>)["text"] })
    }

    @Test
    fun withoutRichMediaANoteIsOnePlainText() {
        val screen = open(doc("""{"content":"Bring the badge"}"""))
        assertEquals(listOf("Bring the badge"), screen.texts())
        assertEquals(View.GONE, screen.view!!.findViewById<View>(R.id.attachImagesLayout).visibility)

        (screen.getChildAt(0) as EditText).append(" and a pen")
        screen.onStop()
        assertEquals("Bring the badge and a pen", (screen.navDoc.actions.save.params!!["note"] as Map<*, *>)["content"])
    }
}
