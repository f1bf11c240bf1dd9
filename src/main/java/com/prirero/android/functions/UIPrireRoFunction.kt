package com.prirero.android.functions

import android.content.Intent
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavDirections
import androidx.navigation.fragment.NavHostFragment
import com.prirero.android.R
import com.prirero.android.PrireRoActivity
import com.prirero.android.models.navdoc.WebViewNavDoc
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import common.ScopeProvider
import common.Logger

abstract class UIPrireRoFunction : PrireRoFunction() {

    /**
     * Handles navigation to fragments that should appear on top of all other fragments
     */
    open fun addTopFragment(fragment: Fragment, directions: NavDirections) {
        try {
            // Navigate in place only while the activity is resumed; otherwise the action id and
            // arguments go to PrireRoActivity as intent extras.
            if (fragment.activity?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.RESUMED) == true) {
                // A missing nav doc, non-String or empty "model_id" gives a null pid, which skips
                // the ignored-profile check.
                val pid = (directions.arguments.getSerializable("nav_doc").let {
                    it as? WebViewNavDoc
                }?.pageParams?.get("model_id") as? String)?.takeIf { it.isNotEmpty() }

                ScopeProvider.scope.launch {
                    if (pid != null && pid.isNotEmpty()) {
                        val ignoredProfileIds = ScopeProvider.eventSource()
                            .blockedUsers(ScopeProvider.eventSource().event.appEIDPID.orEmpty())
                            .firstOrNull()
                        val userIsIgnored = ignoredProfileIds?.contains(pid) ?: false
                        // Profiles in the ignored list open the blocked-user screen instead
                        val fragmentDirection = if (userIsIgnored) {
                            val extras = bundleOf("ARGS_AUTHOR_ID" to pid)
                            R.id.to_fragment_blocked_user to extras
                        } else {
                            directions.actionId to directions.arguments
                        }
                        NavHostFragment.findNavController(fragment)
                            .navigate(fragmentDirection.first, fragmentDirection.second, null)
                    } else {
                        NavHostFragment.findNavController(fragment)
                            .navigate(directions.actionId, directions.arguments, null)
                    }
                }
            } else {
                val intent = Intent(fragment.context, PrireRoActivity::class.java)
                // REORDER_TO_FRONT brings an existing PrireRoActivity forward instead of stacking a
                // new one.
                intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                intent.putExtra("NAV_DIRECTIONS_ID", directions.actionId)
                intent.putExtra("NAV_DIRECTIONS_BUNDLE", directions.arguments)
                fragment.context?.startActivity(intent)
            }
        } catch (e: Exception) {
            // Failures raised here are reported and swallowed, so the navigation is dropped
            // without notice.
            Logger.reportException(e)
        }
    }
}
