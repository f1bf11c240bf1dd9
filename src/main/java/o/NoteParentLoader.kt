/*
 * Runs an app script for note parent info and uses only its first value. It records that value on
 * NoteNavPresenter, then hides or shows the parent in the presenter's UI, depending on
 * hideSessionLink. An empty result changes nothing.
 */
package o

import com.prirero.android.models.AppScriptInfo
import com.prirero.android.notes.model.NoteParentInfo
import kotlinx.coroutines.flow.firstOrNull

class NoteParentLoader(
    private val info: AppScriptInfo,
    private val presenter: NoteNavPresenter,
) {
    suspend operator fun invoke() {
        val executor = ServiceLocator.appScriptsExecutor()

        val values = executor.executeAppScriptFlow<NoteParentInfo>(info)

        val description = values.firstOrNull()
        if (description != null) {
            NoteNavPresenter.onNoteParentLoaded(description)

            if (presenter.noteNavDoc.hideSessionLink()) {
                // The !! throws if the presenter currently has no UI.
                presenter.noteNavUi()!!.removeNoteParent()
            } else {
                presenter.noteNavUi()!!.showNoteParent(description.title, description.actions)
            }
        }
    }
}
