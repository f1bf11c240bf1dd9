/*
 * Extends SimpleDialog with ok and cancel buttons whose handlers are supplied when the dialog is
 * shown. showSelf stores any non-null handlers into the fields before it calls
 * SimpleDialog.showSelf. onBuilderConstructed attaches whatever the fields hold when it runs, so a
 * null handler keeps the empty default or one stored earlier.
 */
package com.prirero.android.dialogs;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentManager;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class YesNoDialog extends SimpleDialog {

    /**
     * The default handlers do nothing, so a button without a supplied handler only closes the
     * dialog.
     */
    private DialogInterface.OnClickListener onYesListener = (dialog, which) -> {
        // Do nothing
    };
    private DialogInterface.OnClickListener onNoListener = (dialog, which) -> {
        // Do nothing
    };

    @Override
    protected void onBuilderConstructed(MaterialAlertDialogBuilder builder) {
        builder.setPositiveButton(trHelper.translate("general.ok"),
                onYesListener);
        builder.setNegativeButton(trHelper.translate("general.cancel"), onNoListener);
    }

    public void showSelf(FragmentManager manager, String tag, String message,
            final DialogInterface.OnClickListener onYesListener) {
        showSelf(manager, tag, message, onYesListener, null);
    }

    public void showSelf(FragmentManager manager, String tag, String message,
            final DialogInterface.OnClickListener onYesListener,
            final DialogInterface.OnClickListener onNoListener) {
        if (onYesListener != null) {
            this.onYesListener = onYesListener;
        }
        if (onNoListener != null) {
            this.onNoListener = onNoListener;
        }
        super.showSelf(manager, tag, message);
    }

    @Override
    public String getDialogPrefixName() {
        return "yes_no_dialog";
    }
}
