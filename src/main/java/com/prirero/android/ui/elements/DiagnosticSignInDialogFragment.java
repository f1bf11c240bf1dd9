/*
 * Shows a password prompt that cannot be cancelled and calls a listener back when the typed text
 * matches one of a fixed list of diagnostic passwords. onCreateDialog inflates a layout whose root
 * is the EditText, and the OK handler compares that text with the list and passes the fragment's
 * context to the listener. A wrong password or Cancel just closes the dialog with no callback. The
 * listener lives only in a field, not in the arguments bundle, so a fragment the system rebuilds
 * through the no-arg constructor has none.
 */
package com.prirero.android.ui.elements;

import app.StringLookup;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.prirero.android.R;

import java.util.Arrays;
import java.util.List;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class DiagnosticSignInDialogFragment extends DialogFragment {

    private OnPasswordMatchedListener mListener;
    /**
     * Only exact, case-sensitive matches count, because List.contains compares with equals; a
     * leading or trailing space in the input makes the match fail.
     */
    private List<String> passwords = Arrays.asList("<DIAGNOSTIC_PASSWORD_1>", "<DIAGNOSTIC_PASSWORD_2>",
            "<DIAGNOSTIC_PASSWORD_3>");
    private String mEnteredPassword;

    /**
     * The only path that sets the listener, so creating the fragment any other way leaves the OK
     * button with nothing to call.
     */
    public static DiagnosticSignInDialogFragment newInstance(OnPasswordMatchedListener listener) {
        DiagnosticSignInDialogFragment dialog = new DiagnosticSignInDialogFragment();
        dialog.setMatchedPasswordListener(listener);
        return dialog;
    }

    private void setMatchedPasswordListener(OnPasswordMatchedListener listener) {
        mListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final DiagnosticSignInDialogFragment fragment = this;
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        final StringLookup localizer = StringLookup.getInstance();
        // Back press or an outside tap can't dismiss it, so only the OK or Cancel buttons close
        // the dialog.
        setCancelable(false);
        // The inflated root is cast straight to EditText, so the layout must be that single
        // EditText; it then serves as the whole dialog view.
        final EditText passwordInput = (EditText) inflater.inflate(R.layout.diagnostic_signin_dialog, null);
        builder.setView(passwordInput)
                .setTitle(localizer.translate("diagnostic.validation.alert.title"))
                .setMessage(localizer.translate("diagnostic.validation.alert.text"))
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        fragment.mEnteredPassword = passwordInput.getText().toString();
                        if (fragment.passwords.contains(fragment.mEnteredPassword)) {
                            // Guards the case where no listener was set, such as after the system
                            // recreates the fragment.
                            if (fragment.mListener != null) {
                                fragment.mListener.onPasswordMatched(fragment.getContext());
                            }
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {

                    }
                });
        return builder.create();
    }

    public interface OnPasswordMatchedListener {
        /**
         * Called when the entered password matches one of the diagnostic passwords
         * @param context - caller context
         */
        void onPasswordMatched(Context context);
    }
}
