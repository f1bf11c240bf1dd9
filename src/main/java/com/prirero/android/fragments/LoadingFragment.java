/*
 * Shows a frameless full-screen dialog with a progress display, a title and a cancel button.
 * onCreate applies the style and restores the cancellation flag. onCreateView inflates the layout
 * and hands it to NavDownloadSheet with a LoadingNavDoc, then chooses which bar to show from the
 * arguments. Arguments must come from loadingArgs before the view is created, because
 * isIndeterminate and getLoadingTitle read getArguments() without a null check.
 */
package com.prirero.android.fragments;

import app.StringLookup;
import common.Logger;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.prirero.android.NavDirectionsType;
import com.prirero.android.R;
import com.prirero.android.models.navdoc.NavDoc;

import java.util.concurrent.atomic.AtomicBoolean;

import o.CaptionsSheetDismissListener;
import o.NavDownloadSheet;

public class LoadingFragment extends DialogFragment {
    private NavDownloadSheet viewHolder;
    private AtomicBoolean cancellationTracker = new AtomicBoolean();

    @CallSuper
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.Theme_PrireRo_Fullscreen);
        if(savedInstanceState != null){
            // This replaces the field with the flag stored by onSaveInstanceState under the same
            // key.
            cancellationTracker = (AtomicBoolean)savedInstanceState.getSerializable("cancellation_tracker");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title feature has to be requested before the dialog's content is set, which is why
        // it happens here before returning the dialog.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        // Both dimensions are MATCH_PARENT, so the dialog window fills the screen.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup)inflater.inflate(R.layout.fragment_loading, container, false);
        // Each view creation builds a new holder with a new LoadingNavDoc from getNavDoc.
        viewHolder = new NavDownloadSheet(this, getNavDoc(), rootView);

        // Indeterminate mode shows the sliding loading bar; otherwise the circle bar shows a
        // determined percentage. Exactly one of the two is visible.
        if(isIndeterminate()){
            viewHolder.showLoadingBar();
            viewHolder.hideCircleBar();
        } else {
            viewHolder.showCircleBar();
            viewHolder.hideLoadingBar();
        }

        viewHolder.views.titleView.setText(getLoadingTitle());
        viewHolder.views.button.setText(StringLookup.instance().translate("general.cancel"));
        // Cancel clicks are handled by a CaptionsSheetDismissListener built around the holder.
        viewHolder.views.button.setOnClickListener(new CaptionsSheetDismissListener(viewHolder));

        return rootView;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The flag is stored as a Serializable so onCreate can restore it after recreation.
        outState.putSerializable("cancellation_tracker", cancellationTracker);
    }

    public NavDoc getNavDoc() {
        return new LoadingNavDoc();
    }

    public void removeSelf() {
        // Any exception from dismiss is reported through Logger instead of propagating, so callers
        // need no error handling.
        try {
            dismiss();
        } catch (Exception e){
            Logger.report(e);
        }
    }

    /**
     * Any holder of the same AtomicBoolean sees the flag.
     */
    public void requestDownloadingCancellation(){
        // The flag is only ever set to true here and is never cleared.
        cancellationTracker.set(true);
    }

    /**
     * @param indeterminate false if the progress bar can be displayed as a true determined percentage instead of a sliding gauge.
     * @return Bundle to pass to the fragment when creating
     */
    public static Bundle loadingArgs(boolean indeterminate){
        // The title is null, so getLoadingTitle returns null for this form.
        return loadingArgs(indeterminate, null);
    }

    /**
     * @param indeterminate false if the progress bar can be displayed as a true determined percentage instead of a sliding gauge.
     * @param title Title to display
     * @return Bundle to pass to the fragment when creating
     */
    public static Bundle loadingArgs(boolean indeterminate, String title){
        Bundle args = new Bundle();
        args.putBoolean("indeterminate", indeterminate);
        args.putString("loading_title", title);
        return args;
    }

    public boolean isIndeterminate() {
        // A missing key reads as false, which selects the determinate circle bar.
        return getArguments().getBoolean("indeterminate");
    }

    public String getLoadingTitle() {
        return getArguments().getString("loading_title");
    }

    /**
     * Minimal NavDoc whose only override reports OverwritingInputMerger. Its private constructor
     * limits creation to this class.
     */
    static class LoadingNavDoc extends NavDoc{
        private static final long serialVersionUID = 2639269733428217284L;

        private LoadingNavDoc() {}

        @Override
        public NavDirectionsType getNavDirectionsType() {
            return NavDirectionsType.OverwritingInputMerger;
        }
    }
}
