package com.prirero.android.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.prirero.android.R;

import o.AppStrings;
import o.StringsProvider;
import o.getDecoratedBoundsWithMargins;

public class InsufficientSpaceDialog extends DialogFragment {

    /**
     * Not cancelable, so back press and outside touches leave it open; no button is set on it.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        setCancelable(false);
        AppStrings strings = StringsProvider.getStrings();
        return new getDecoratedBoundsWithMargins(getActivity())
                .effectTypeIsVoIP(strings.getString("general.insufficient_storage"))
                .native_onBookmarkMouseUpEvent(strings.getString("general.insufficient_storage_text"))
                .native_onBookmarkMouseUpEvent(R.drawable.alert).create();
    }
}
