/*
 * Presents a dialog that cannot be cancelled, with the title "DS Override" and a single text field
 * prefilled with the URL passed to newInstance. newInstance stores the URL in the fragment
 * arguments, which survive recreation, while the listener is kept only in a field. onCreateDialog
 * reads the URL back from the arguments, so the fragment must be created through newInstance or
 * getArguments() returns null.
 */
package com.prirero.android.ui.elements;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.prirero.android.R;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 *
 * Dialog used for overriding the DS URL.
 */

public class DsOverrideDialog extends DialogFragment {

    /**
     * Bundle key that newInstance writes and onCreateDialog reads; both must use the same key for
     * the prefill to appear.
     */
    private static final String LAST_USED_CUSTOM_DS_URL = "last_used_custom_ds_url";
    private DsOverrideListener mListener;
    private EditText mAddress;

    public interface DsOverrideListener {
    }

    public static DsOverrideDialog newInstance(String currentDsUrl, DsOverrideListener listener) {
        DsOverrideDialog dialog = new DsOverrideDialog();
        dialog.setDsOverrideDialog(listener);
        Bundle args = new Bundle();
        args.putString(LAST_USED_CUSTOM_DS_URL, currentDsUrl);
        dialog.setArguments(args);
        return dialog;
    }

    private void setDsOverrideDialog(DsOverrideListener listener) {
        mListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getActivity());
        String currentUrl = getArguments().getString(LAST_USED_CUSTOM_DS_URL);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        setCancelable(false);
        // The layout root must itself be an EditText, since it is cast directly and set as the
        // entire dialog view.
        mAddress = (EditText) inflater.inflate(R.layout.ds_override_dialog, null);
        mAddress.setText(currentUrl);
        builder.setView(mAddress)
                .setTitle("DS Override")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        mAddress.getText();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                    }
                });

        return builder.create();
    }
}
