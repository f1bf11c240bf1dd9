/*
 * Builds a Material alert whose title and message come from the general.insufficient_storage keys
 * of the injected StringLookup, with the alert drawable as its icon.
 */
package com.prirero.android.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.prirero.android.R;

import app.StringLookup;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class InsufficientSpaceDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        setCancelable(false);
        StringLookup strings = app.Injection.INSTANCE.trHelper();
        // No buttons are added and the fragment is made non-cancelable, so back presses and
        // outside touches do not close this dialog.
        return new MaterialAlertDialogBuilder(getActivity())
                .setTitle(strings.getString("general.insufficient_storage"))
                .setMessage(strings.getString("general.insufficient_storage_text"))
                .setIcon(R.drawable.alert).create();
    }
}
