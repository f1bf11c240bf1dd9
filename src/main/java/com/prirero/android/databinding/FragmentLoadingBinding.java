/*
 * Binds the fragment_loading layout to a cancel button, two progress bars, a title and a progress
 * text under a LinearLayout root. bind looks up the five children in the order cancel_button,
 * definite_circle_bar, loading_progressBar, loading_title, progress_text and throws naming the
 * first one missing; both inflate overloads inflate the layout and then call bind.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.prirero.android.R;

public final class FragmentLoadingBinding {
    @NonNull
    public final Button cancelButton;

    /**
     * Both this field and loadingProgressBar are ProgressBar instances, found under distinct ids,
     * so each is checked separately.
     */
    @NonNull
    public final ProgressBar definiteCircleBar;

    @NonNull
    public final ProgressBar loadingProgressBar;

    @NonNull
    public final TextView loadingTitle;

    @NonNull
    public final TextView progressText;

    /**
     * Exposed by getRoot; bind casts the root to LinearLayout only when constructing, after every
     * lookup succeeds.
     */
    @NonNull
    private final LinearLayout rootView;

    private FragmentLoadingBinding(@NonNull LinearLayout rootView, @NonNull Button cancelButton,
            @NonNull ProgressBar definiteCircleBar, @NonNull ProgressBar loadingProgressBar,
            @NonNull TextView loadingTitle, @NonNull TextView progressText) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.definiteCircleBar = definiteCircleBar;
        this.loadingProgressBar = loadingProgressBar;
        this.loadingTitle = loadingTitle;
        this.progressText = progressText;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root gets no container layout params and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLoadingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false; the addView below attaches the root and requires a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLoadingBinding bind(@NonNull View rootView) {
        // On a missing child view, id holds the id reported below.
        int id;
        // Example: if cancel_button and definite_circle_bar exist but loading_progressBar does
        // not, the third check breaks with id set to R.id.loading_progressBar, the last two views
        // go unsearched, and the message names loading_progressBar.
        missingId: {
            id = R.id.cancel_button;
            Button cancelButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.definite_circle_bar;
            ProgressBar definiteCircleBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (definiteCircleBar == null) {
                break missingId;
            }

            id = R.id.loading_progressBar;
            ProgressBar loadingProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (loadingProgressBar == null) {
                break missingId;
            }

            id = R.id.loading_title;
            TextView loadingTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (loadingTitle == null) {
                break missingId;
            }

            id = R.id.progress_text;
            TextView progressText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (progressText == null) {
                break missingId;
            }

            return new FragmentLoadingBinding((LinearLayout) rootView, cancelButton,
                    definiteCircleBar, loadingProgressBar, loadingTitle, progressText);
        }
        // Only reached through a break, since the return inside the block ends every successful
        // call.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
