/*
 * Binds the fragment_load_pdf layout, whose only required child is a progress bar under a
 * ConstraintLayout root. Both inflate overloads reach bind, which finds the progress bar, throws
 * with its resource name if it is absent, and otherwise builds the binding.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.prirero.android.R;

public final class FragmentLoadPdfBinding {
    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    private final ConstraintLayout rootView;

    private FragmentLoadPdfBinding(@NonNull ConstraintLayout rootView,
            @NonNull ProgressBar progressBar) {
        this.rootView = rootView;
        this.progressBar = progressBar;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLoadPdfBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root has no container layout params and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLoadPdfBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false; when attachToParent is true the addView below attaches the root
        // and needs parent to be non-null.
        View root = inflater.inflate(R.layout.fragment_load_pdf, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * With one required child there is no chain of lookups, so the missing-view error is thrown
     * inline. The progress bar is checked before the root is cast to ConstraintLayout.
     */
    @NonNull
    public static FragmentLoadPdfBinding bind(@NonNull View rootView) {
        int id = R.id.progressBar;
        // Searches below the root only; a root that is not a ViewGroup yields null and takes the
        // throw path.
        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
        if (progressBar == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Throws a ClassCastException if the root is not a ConstraintLayout.
        return new FragmentLoadPdfBinding((ConstraintLayout) rootView, progressBar);
    }
}
