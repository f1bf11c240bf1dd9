/*
 * Base alert dialog that takes its title and message from fragment arguments and, by default,
 * shows one OK button. showSelf stores both texts in the arguments. It then shows the fragment
 * under a tag made from getDialogPrefixName and the hash code, so each instance gets its own tag.
 * Subclasses change the buttons through onBuilderConstructed, or the click action through
 * emptyListener.
 */
package com.prirero.android.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import shared.AppLog
import shared.ServiceLocator
import shared.TranslationHelper

open class SimpleDialog : DialogFragment() {

    @JvmField
    protected var trHelper: TranslationHelper = ServiceLocator.trHelper()

    /**
     * Does nothing on click; the button still closes the dialog, as alert dialog buttons do.
     */
    open val emptyListener: DialogInterface.OnClickListener =
        DialogInterface.OnClickListener { _, _ -> }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = requireActivity()
        val dialogBuilder = MaterialAlertDialogBuilder(activity)
            .setTitle(getTitle())
            .setMessage(getMessage())
        // This hook runs after the title and message are set and before create, so subclasses can
        // add or replace buttons.
        onBuilderConstructed(dialogBuilder)
        return dialogBuilder.create()
    }

    protected open fun onBuilderConstructed(dialogBuilder: MaterialAlertDialogBuilder) {
        dialogBuilder.setPositiveButton(trHelper.translate("general.ok"), emptyListener)
    }

    fun showSelf(fragmentManager: FragmentManager, title: String? = "", message: String? = "") {
        val args = Bundle()
        args.putString("title", title)
        args.putString("message", message)
        arguments = args
        show(fragmentManager, "${getDialogPrefixName()}_${hashCode()}")
    }

    open fun getDialogPrefixName(): String {
        return "simple_dialog"
    }

    fun getMessage(): String? {
        return try {
            // requireArguments throws IllegalStateException when no arguments were set, as when
            // the dialog is shown without showSelf; that case logs and yields an empty string.
            requireArguments().getString("message")
        } catch (e: IllegalStateException) {
            AppLog.log("No arguments provided for the message field in the SimpleDialog $this")
            ""
        }
    }

    fun getTitle(): String? {
        return try {
            // Same fallback as getMessage, applied to the title.
            requireArguments().getString("title")
        } catch (e: IllegalStateException) {
            AppLog.log("No arguments provided for the title field in the SimpleDialog $this")
            ""
        }
    }

    override fun onDestroyView() {
        val dialog = dialog
        // For a retained instance, clears the dismiss message so the dialog going away with the
        // view sends none to this fragment.
        if (dialog != null && retainInstance) {
            dialog.setDismissMessage(null)
        }
        super.onDestroyView()
    }
}
