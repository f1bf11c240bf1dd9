/*
 * Routes a request to show media based on its parameters. A live stream id starts a session
 * activity and stops there; otherwise a url opens either the in-app player or a custom tab,
 * depending on whether PlayerController accepts it as media. Exceptions are reported through
 * ErrorReporter instead of being thrown.
 */
package com.prirero.android.functions

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.prirero.android.R
import com.prirero.android.ui.player.PlayerFragment
import shared.ErrorReporter
import o.VirtualSessionActivity
import o.PlayerController
import o.NavigationArgs

class PictureInPictureFunction : PrireRoFunction() {

    /**
     * If both "id" and "url" are present, only the live session is launched; if neither is
     * present, nothing happens.
     */
    override fun execute(fragment: Fragment) {
        try {
            val parameters = getParameters()
            // This hard cast throws ClassCastException when "url" is not a String; the outer catch
            // reports it. The "id" safe cast below instead turns a non-String value into null.
            val videoUrl = parameters["url"] as String?
            val liveStreamId = parameters["id"] as? String
            liveStreamId?.let {
                launchLiveSession(fragment, it)
                return
            }
            videoUrl?.let {
                try {
                    // URLs the in-app player can't play are opened in a custom tab
                    if (!PlayerController.isMediaUrl(videoUrl)) {
                        NavHostFragment.findNavController(fragment).navigate(R.id.to_custom_tab, NavigationArgs.bundleFromUriString(videoUrl), null)
                    } else {
                        NavHostFragment.findNavController(fragment).navigate(R.id.to_fragment_player, PlayerFragment.createArgsWithSound(videoUrl, null, false), null)
                    }
                } catch (e: Exception) {
                    ErrorReporter.report(e)
                }
            }
        } catch (e: Exception) {
            ErrorReporter.report(e)
        }
    }

    /**
     * requireActivity throws IllegalStateException when the fragment is not attached; called from
     * execute, that is caught and reported.
     */
    fun launchLiveSession(fragment: Fragment, liveStreamId: String) {
        val activity = fragment.requireActivity()
        fragment.requireActivity().startActivity(VirtualSessionActivity.newIntent(activity, null, liveStreamId))
    }
}
