/*
 * Shows a dialog without a title that the user cannot cancel, inflated from the
 * compressing_video_dialog layout and styled with the light Material dialog theme.
 */
package com.prirero.android.fragments.dialogs.feed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import com.prirero.android.R;

public class CompressingVideoDialog extends DialogFragment {

    public static CompressingVideoDialog newInstance() {
        return new CompressingVideoDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setStyle only takes effect before the dialog is created, which is why it is called in
        // onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Material_Light_Dialog);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Back presses and outside touches do not dismiss it, so whoever shows it must dismiss it.
        setCancelable(false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.compressing_video_dialog, container, false);
    }
}
