/*
 * Shows a copy, paste, cut and select-all toolbar for the given view through a platform action
 * mode. showMenu writes the rect and callbacks into one shared MenuState. It then starts a
 * floating mode on API 23 and above, or a primary mode below that, unless a mode is already
 * running. hide finishes the mode and resets the status.
 */
package common

import android.os.Build
import android.view.ActionMode
import android.view.View
import androidx.compose.ui.platform.TextToolbarStatus

/**
 * Text toolbar shown through a platform [ActionMode] started on the given view.
 */
internal class ActionModeTextToolbar(private val view: View) : SelectionToolbar {
    /**
     * When MenuState calls this lambda it clears the stored mode, so the next showMenu starts a
     * new mode rather than reusing a finished one.
     */
    private val menuState = MenuState({
        actionMode = null
    })
    private var actionMode: ActionMode? = null
    private var currentStatus = TextToolbarStatus.Hidden

    override val status: TextToolbarStatus
        get() = currentStatus

    override fun showMenu(
        rect: SelectionRect,
        onCopyRequested: (() -> Unit)?,
        onPasteRequested: (() -> Unit)?,
        onCutRequested: (() -> Unit)?,
        onSelectAllRequested: (() -> Unit)?,
    ) {
        menuState.rect = rect
        menuState.onCopy = onCopyRequested
        menuState.onPaste = onPasteRequested
        menuState.onCut = onCutRequested
        menuState.onSelectAll = onSelectAllRequested
        if (actionMode == null) {
            currentStatus = TextToolbarStatus.Shown
            actionMode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ActionModeHelper.startActionMode(view, FloatingMenuCallback(menuState), ActionMode.TYPE_FLOATING)
            } else {
                view.startActionMode(PrimaryMenuCallback(menuState))
            }
        } else {
            // A running mode is reused; invalidate makes it prepare its menu again from the
            // updated MenuState.
            actionMode?.invalidate()
        }
    }

    override fun hide() {
        // Status goes to Hidden even when no mode was running.
        currentStatus = TextToolbarStatus.Hidden
        actionMode?.finish()
        actionMode = null
    }
}
