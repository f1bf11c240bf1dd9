package o

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.prirero.android.appscripts.AppScriptsExecutor
import com.prirero.android.fragments.NavFragment
import com.prirero.android.models.navdoc.NavDoc
import kotlinx.coroutines.CoroutineScope

/**
 * The base of a note screen's controller (o.NoteEditor): the screen's fragment, its NavDoc and its
 * view. [initialize] hands the controller to the fragment, which shows and saves the note through it.
 */
abstract class BaseNoteController<D : NavDoc, U : NavFragment<D, *>>(
    @JvmField val fragment: U,
    doc: D,
    val view: View,
) {
    var navDoc: D? = doc

    /** A document that the controller keeps apart from its NavDoc. */
    class Document

    abstract fun setCurrentDocument(): Document?

    fun ui(): U? = fragment

    /** Where the controller's own work runs: the life of the fragment's view. */
    val scope: CoroutineScope get() = fragment.viewLifecycleOwner.lifecycleScope

    fun appScriptsExecutor(): AppScriptsExecutor = ServiceLocator.appScriptsExecutor

    @Suppress("UNCHECKED_CAST")
    fun initialize() {
        (fragment as NavFragment<D, Any>).navView = this
    }
}
