/*
 * Asks the user to confirm blocking the author given by the pid parameter, then blocks them in the
 * background and moves to the blocked-user screen. No dialog is shown when pid is missing or empty
 * or the fragment has no activity.
 */
package com.prirero.android.functions

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.prirero.android.R
import core.Repository
import core.ServiceLocator
import o.blockUserSuspend
import kotlinx.coroutines.launch
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class BlockUserFunction(
    private val repository: Repository = ServiceLocator.repository()
) : PrireRoFunction() {

    override fun execute(fragment: Fragment) {

        val authorIdToBlock = (parameters["pid"] as? String)?.takeIf { it.isNotEmpty() } ?: return

        fragment.activity?.apply {
            MaterialAlertDialogBuilder(this).apply {
                val translations = ServiceLocator.trHelper()
                setTitle(translations.translate("block_user.block_modal.title"))
                setTitle(translations.translate("block_user.block_modal.title"))
                setMessage(translations.translate("block_user.block_modal.message"))
                setPositiveButton(translations.translate("block_user.block_modal.button_confirm")) { _, _ ->
                    val authorIdCurrentAuthor = repository.event.appEIDPID.orEmpty()

                    // Confirming does nothing unless a session is logged in and both author ids
                    // are non-blank.
                    if (repository.session.isLoggedIn && authorIdCurrentAuthor.isNotBlank() && authorIdToBlock.isNotBlank()) {
                        // The block call is launched on the repository scope without waiting, so
                        // navigation happens before it finishes and its outcome is not checked
                        // here.
                        repository.scope.launch {
                            repository.blockUserSuspend(authorIdCurrentAuthor, authorIdToBlock)
                        }
                        val args = Bundle().apply { putString("ARGS_AUTHOR_ID", authorIdToBlock) }
                        // The current screen is popped first, so going back from the blocked-user
                        // screen skips it.
                        NavHostFragment.findNavController(fragment).popBackStack()
                        NavHostFragment.findNavController(fragment).navigate(R.id.to_fragment_blocked_user, args, null)
                    }
                }
                setNegativeButton(translations.translate("block_user.block_modal.button_cancel")) { _, _ -> }
            }.create().show()
        }
    }
}
