/*
 * Uses the LandingPage rule's activity for each check. The diagnostics activity must resolve by
 * component name and then fail during setup inside DiagnosticsRepositoryImpl.refresh. The sign-in
 * dialog must call back only for a matching password. The override dialog must show the address it
 * was given and close on its positive button. Each dialog is shown through the fragment manager
 * and read back as Robolectric's latest dialog once the main looper has been idled.
 */
package app

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.prirero.android.ui.elements.DiagnosticSignInDialogFragment
import com.prirero.android.ui.elements.DsOverrideDialog
import o.LandingPage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The diagnostics screen (app.ComposeActivity, started by its component name) and its two dialogs, which nothing
 * in the app shows: here the landing page shows them.
 */
@RunWith(RobolectricTestRunner::class)
class DiagnosticsScreenTest {
    @get:Rule
    val landing = LandingPage()

    @Test
    fun theScreenStartsByItsNameAndStopsAtTheHiddenPreferenceKeys() {
        val intent = Intent().setComponent(ComponentName(landing.activity, "app.ComposeActivity"))
        // resolveActivity gives null when no activity in the manifest matches the component.
        assertNotNull(landing.activity.packageManager.resolveActivity(intent, 0))
        // Its view model's repository builds the sections from preferences whose keys are hidden strings.
        val stop = runCatching { Robolectric.buildActivity(ComposeActivity::class.java, intent).setup() }.exceptionOrNull()
        // Walks to the innermost cause; if setup threw nothing, stop is null, the sequence is
        // empty and last() throws NoSuchElementException.
        val cause = generateSequence(stop) { it.cause }.last()
        assertTrue(cause is StringIndexOutOfBoundsException)
        assertTrue(cause!!.stackTrace.any { it.className == DiagnosticsRepositoryImpl::class.java.name && it.methodName == "refresh" })
    }

    private fun showDialog(show: () -> Unit): AlertDialog {
        show()
        // show commits a fragment transaction, so the dialog exists only after the main looper
        // runs it.
        shadowOf(Looper.getMainLooper()).idle()
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    /**
     * Depth-first search for the first EditText in the view tree, or null when there is none.
     */
    private fun field(view: View): EditText? =
        view as? EditText ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { field(group.getChildAt(it)) } }

    @Test
    fun theSignInDialogLetsInOnlyADiagnosticPassword() {
        var matched = 0
        // Of the two passwords only the second should be accepted, so the callback count must end
        // at 1.
        for (password in listOf("guess", "<DIAGNOSTIC_PASSWORD_2>")) {
            val dialog = showDialog {
                // The password doubles as the fragment tag, so the two dialogs get different tags.
                DiagnosticSignInDialogFragment.newInstance { matched++ }.show(landing.activity.supportFragmentManager, password)
            }
            field(dialog.window!!.decorView)!!.setText(password)
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(1, matched)
    }

    @Test
    fun theOverrideDialogShowsTheAddressInUse() {
        val dialog = showDialog {
            DsOverrideDialog.newInstance("http://127.0.0.1:8080/", null).show(landing.activity.supportFragmentManager, "ds")
        }
        assertEquals("http://127.0.0.1:8080/", field(dialog.window!!.decorView)!!.text.toString())
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The positive button dismisses the dialog.
        assertTrue(!dialog.isShowing)
    }
}
