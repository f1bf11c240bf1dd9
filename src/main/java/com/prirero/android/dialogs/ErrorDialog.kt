package com.prirero.android.dialogs

import android.content.DialogInterface

// An error dialog differs from a simple dialog by its button listener:
// it does nothing unless a listener callback was passed in
class ErrorDialog(listener: (() -> Unit)? = null) : SimpleDialog() {

    /**
     * Runs when the OK button added by SimpleDialog is tapped. With no listener, the tap only
     * closes the dialog.
     */
    override val emptyListener: DialogInterface.OnClickListener =
        DialogInterface.OnClickListener { _, _ ->
            listener?.invoke()
        }

    override fun getDialogPrefixName(): String {
        return "error_dialog"
    }
}
