/*
 * A Robolectric test that shows an AlertDialogFragment built from three button entries and taps
 * its positive button. HookedAlert records which hook runs, so the test sees that a tap reaches
 * only the positive hook.
 */
package com.prirero.android.fragments

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The alert dialog built from button entries: each button reaches its own hook. */
@RunWith(RobolectricTestRunner::class)
class AlertDialogFragmentTest {

    /**
     * Records the name of each hook that runs, in order.
     */
    class HookedAlert : AlertDialogFragment() {
        val taps = mutableListOf<String>()
        override fun onPositiveButtonClick(dialog: DialogInterface) { taps += "positive" }
        override fun onNegativeButtonClick(dialog: DialogInterface) { taps += "negative" }
        override fun onNeutralButtonClick(dialog: DialogInterface) { taps += "neutral" }
    }

    @Test
    fun thePositiveButtonRunsThePositiveHook() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val alert = HookedAlert()
        // Each entry gives a button its title; three entries fill the dialog's buttons.
        alert.setButtons(listOf(mapOf("title" to "No"), mapOf("title" to "Yes"), mapOf("title" to "Later")))
        alert.show(activity.supportFragmentManager, "alert_dialog")
        ShadowLooper.idleMainLooper()

        (alert.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The click's handling runs through the main looper before the recorded taps are read.
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("positive"), alert.taps)
    }
}
