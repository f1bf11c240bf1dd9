/*
 * Shows the player's captions bottom sheet on a plain FragmentActivity, with one subtitle track
 * and empty callbacks, then recreates the activity and checks that the fragment manager no longer
 * holds a fragment under the sheet's tag.
 */
package com.prirero.android.fragments.dialogs

import androidx.fragment.app.FragmentActivity
import app.SubtitleTrack
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The captions sheet of the player screens. */
@RunWith(RobolectricTestRunner::class)
class CaptionsBottomSheetDialogFragmentTest {

    @Test
    fun theSheetClosesWhenItsScreenIsRecreated() {
        val screen = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        CaptionsBottomSheetDialogFragment(listOf(SubtitleTrack(1, "English", "en", false)), {}, {})
            .show(screen.get().supportFragmentManager, CaptionsBottomSheetDialogFragment.TAG)
        ShadowLooper.idleMainLooper()

        // a rotation recreates the sheet without its captions and callbacks: it closes
        screen.recreate()
        // The recreated activity's pending fragment work runs only when the main looper idles, so
        // the lookup has to follow this call.
        ShadowLooper.idleMainLooper()
        assertNull(screen.get().supportFragmentManager.findFragmentByTag(CaptionsBottomSheetDialogFragment.TAG))
    }
}
