/*
 * Handles codes scanned on the parent scan screen: an activation code goes through a
 * legal-requirements lookup before it opens the sync screen, and an invitation token with an
 * e-mail is stored as an account before the event list opens. For an activation code, the legal
 * requirements manager is queried with a brand id and a short code. Found requirements open a
 * policy dialog whose callback continues, missing ones continue at once, and a failure logs and
 * shows an error. Both continuing paths dismiss loading on the given fragment manager, then
 * navigate through activateByCode.
 */
package com.prirero.android.fragments

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import com.prirero.android.R
import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.eventlist.EventListFragment
import com.prirero.android.fragments.sync.SyncFragment
import com.prirero.android.fragments.sync.data.SyncParams
import com.prirero.android.legalrequirements.LoadLegalRequirementsCallback
import com.prirero.android.legalrequirements.data.LegalRequirement
import com.prirero.android.legalrequirements.dialog.EventPolicyDialog
import app.EventHolder
import common.ActivationCodes
import common.AppDependencies
import common.ErrorNotifier
import common.Logger
import common.StringDecoder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ActivationWithScanFragment : ActivateScanFragment() {

    /**
     * Hands the fragment's own child fragment manager on, so later dismissLoading calls act on it.
     */
    override fun onActivationCodeScanned(activationCode: String) {
        activateByCodeOrShowLegalRequirements(activationCode, childFragmentManager)
    }

    private fun activateByCodeOrShowLegalRequirements(activationCode: String, fragmentManager: FragmentManager) {
        // An empty code skips ActivationCodes.parse and sends an empty short code to the lookup.
        val shortCode = if (activationCode.isNotEmpty()) {
                ActivationCodes.parse(activationCode)
            }
            else {
                ""
            }
        // Resolved at runtime from the application resources
        val eventBrandId = StringDecoder.decode(
            arrayOf<Any?>(StringDecoder.keyProvider.getKey()),
            -249321503,
            249321506,
            (Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context)
                .applicationContext.resources.getString(R.string.exo_item_list).substring(0, 4).codePointAt(1)
                - 2122417899
        ) as String

        // The callback object handles the three outcomes, and the class's simple name is passed as
        // the final argument.
        AppDependencies.legalRequirementsManager.getLegalRequirementsForBrandAndShortCode(eventBrandId, shortCode, object :
                LoadLegalRequirementsCallback {
                override fun onDownloadSuccess(legalRequirements: List<LegalRequirement>) {
                        // The list is copied into an ArrayList because showPolicyDialog stores it
                        // with putSerializable, which needs a Serializable type.
                        showPolicyDialog(activationCode, ArrayList(legalRequirements), fragmentManager)
                }

                override fun onDownloadFailed(throwable: Throwable) {
                    Logger.logError(throwable.toString())
                    // The error dialog goes to this fragment's child fragment manager with code
                    // 1721 and the message key "general.operation_failed".
                    ErrorNotifier.showErrorDialog(childFragmentManager, 1721, "general.operation_failed")
                }

                // With no requirements to accept, activation proceeds without showing any dialog.
                override fun onDownloadMissing() {
                    fragmentManager.dismissLoading()
                    activateByCode(activationCode)
            }
        }, ActivationWithScanFragment::class.java.simpleName)
    }

    private fun showPolicyDialog(
        activationCode: String,
        legalRequirements: ArrayList<out LegalRequirement>,
        fragmentManager: FragmentManager
    ) {
        // The lambda dismisses loading and then activates. When it runs is decided inside
        // EventPolicyDialog.
        val eventPolicyDialog = EventPolicyDialog.newInstance {
            fragmentManager.dismissLoading()
            activateByCode(activationCode)
        }

        val arguments: Bundle = Bundle().apply {
            putSerializable("legal_requirements", legalRequirements)
        }

        eventPolicyDialog.arguments = arguments
        // The dialog is shown on parentFragmentManager, while loading is dismissed on the manager
        // passed in.
        eventPolicyDialog.show(parentFragmentManager, "event_policy_dialog")
    }

    private fun activateByCode(activationCode: String) {
        // Only the activation code and the opened-from-event-list flag are set. The other
        // direction arguments are null.
        val buildDirections = SyncFragment.syncFragmentDirections(activationCode, null, null, SyncParams.openedFromEventList(true), null)
        NavHostFragment.findNavController(this).navigate(buildDirections)
    }

    override fun onInvitationEmailScanned(token: String, email: String) {
        activateInvitation(viewLifecycleOwner.lifecycleScope, NavHostFragment.findNavController(this), token, email)
    }

    companion object {
        /** Keeps the invitation's e-mail account and opens the event list (a scanned invitation, an invitation link). */
        fun activateInvitation(scope: CoroutineScope, navController: NavController, token: String, email: String) {
            // With viewLifecycleOwner.lifecycleScope, this work is cancelled if the fragment's
            // view is destroyed first.
            scope.launch {
                // The e-mail is both id and identifier, and the scanned token is kept in
                // credentials under "emailAccessToken".
                val account = DBAccount(
                    id = email,
                    identifier = email,
                    type = DBAccount.Type.Email,
                    token = StringDecoder.decode(
                        arrayOf<Any?>(StringDecoder.keyProvider.getKey()),
                        -249321503,
                        249321506,
                        (Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context)
                            .applicationContext.resources.getString(R.string.exo_item_list).substring(0, 4).codePointAt(1)
                            - 2122417899
                    ) as String,
                    credentials = mapOf("emailAccessToken" to token)
                )
                // Insertion finishes in this coroutine before navigation starts.
                EventHolder.getInstance().insertAccount(account)
                // Popping up to nav_graph inclusively clears the back stack, so back from the
                // event list does not return here.
                navController.navigate(
                    EventListFragment.navDirection(
                        showBackIcon = false,
                        fromActivation = true
                    ),
                    NavOptions.Builder()
                        .setPopUpTo(R.id.nav_graph, true)
                        .build()
                )
            }
        }
    }
}
