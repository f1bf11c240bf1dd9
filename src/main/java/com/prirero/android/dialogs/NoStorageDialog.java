/*
 * Builds a non-cancelable Material alert with the general.sd_card_missed title and
 * general.insert_sd_card message from the injected StringLookup and the alert icon. No buttons are
 * added, so back presses and outside touches do not close it.
 */
package com.prirero.android.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.prirero.android.R;

import app.StringLookup;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class NoStorageDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        setCancelable(false);
        StringLookup strings = app.Injection.INSTANCE.trHelper();

        return new MaterialAlertDialogBuilder(getActivity())
        .setTitle(strings.getString("general.sd_card_missed"))
        .setMessage(strings.getString("general.insert_sd_card"))
        .setIcon(R.drawable.alert).create();
    }
}
