/*
 * Shows a Material alert about a missing internet connection, with a cancel button. Depending on
 * what the device can open, it also adds buttons that launch Wi-Fi settings and data-roaming
 * settings. Each settings button is added only when its Intent resolves to an activity, so the
 * button is left out if the device has no handler. Cancelling the dialog is reported through
 * NoInternetListener.onCancelled when a listener has been set.
 */
package com.prirero.android.dialogs;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.prirero.android.R;

import app.StringLookup;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class NoInternetDialog extends DialogFragment {

    private NoInternetListener noInternetDialogListener;

    public void setNoInternetDialogListener(NoInternetListener listener) {
        noInternetDialogListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        StringLookup strings = app.Injection.INSTANCE.trHelper();

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getActivity()).setTitle(
                strings.getString("instantiation.internet_connection_missed"))
                .setMessage(strings.getString("instantiation.turn_on_internet_connection"))
                .setNegativeButton(strings.getString("general.cancel"),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // User cancelled the dialog
                                dialog.cancel();
                            }
                        })
                .setIcon(R.drawable.alert);

        Intent intentWiFi = new Intent(
                android.provider.Settings.ACTION_WIFI_SETTINGS);
        ComponentName resolved = intentWiFi.resolveActivity(
                getActivity().getPackageManager());
        // resolveActivity returns null when no installed activity handles the action, and starting
        // such an intent would throw ActivityNotFoundException, so the positive button is left out
        // in that case.
        if (resolved != null) {
            builder.setPositiveButton(strings.getString("instantiation.turn_on_wifi"),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            startActivityForResult(intentWiFi, 27083);
                        }
                    });
        }

        Intent intentCell = new Intent(
                "android.settings.DATA_ROAMING_SETTINGS");

        resolved = intentCell.resolveActivity(
                getActivity().getPackageManager());
        // When the data-roaming action has no handler, an explicit component in com.android.phone
        // is tried instead, and the intent is resolved again with that component set.
        if (resolved == null) {
            intentCell.setComponent(
                    new ComponentName("com.android.phone",
                            "com.android.phone.Settings"));
        }
        resolved = intentCell.resolveActivity(
                getActivity().getPackageManager());

        // If neither the action nor the explicit component resolves, the neutral button is left
        // out. Both settings buttons start their activity with request code 27083.
        if (resolved != null) {
            builder.setNeutralButton(
                    strings.getString("instantiation.turn_on_networking_internet"),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            startActivityForResult(intentCell, 27083);
                        }
                    });
        }

        return builder.create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Back presses, outside touches and the cancel button's dialog.cancel all reach onCancel,
        // where the listener is told after the superclass has handled the event.
        super.onCancel(dialog);
        if (noInternetDialogListener != null) {
            noInternetDialogListener.onCancelled();
        }
    }

    @Override
    public void onDestroyView() {
        if (getDialog() != null && getRetainInstance()) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }

    public interface NoInternetListener {
        void onCancelled();
    }
}
