package com.prirero.android.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.prirero.android.R;

import o.AppStrings;
import o.StringsProvider;
import o.getDecoratedBoundsWithMargins;

/**
 * Alert for a missing SD card; not cancelable and no button is set, so the user cannot close it
 * from the dialog.
 */
public class NoStorageDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        setCancelable(false);
        AppStrings strings = StringsProvider.getStrings();

        return new getDecoratedBoundsWithMargins(getActivity())
        .effectTypeIsVoIP(strings.getString("general.sd_card_missed"))
        .native_onBookmarkMouseUpEvent(strings.getString("general.insert_sd_card"))
        .native_onBookmarkMouseUpEvent(R.drawable.alert).create();
    }
}
