/*
 * Binds the fragment_filter layout, whose ConstraintLayout root doubles as the filtersCL field, to
 * an expandable list and a loading progress bar. bind casts the root first, then looks up
 * filters_list and loading_progressBar, throwing on the first missing one with its resource name;
 * both inflate overloads end in bind.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.prirero.android.R;

public final class FragmentFilterBinding {
    /**
     * The same object as rootView: bind fills both fields from the one cast of the root.
     */
    @NonNull
    public final ConstraintLayout filtersCL;

    @NonNull
    public final ExpandableListView filtersList;

    @NonNull
    public final ProgressBar loadingProgressBar;

    @NonNull
    private final ConstraintLayout rootView;

    private FragmentFilterBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout filtersCL, @NonNull ExpandableListView filtersList,
            @NonNull ProgressBar loadingProgressBar) {
        this.rootView = rootView;
        this.filtersCL = filtersCL;
        this.filtersList = filtersList;
        this.loadingProgressBar = loadingProgressBar;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFilterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFilterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent only supplies layout params during inflation; attaching happens through the
        // addView below, so attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_filter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFilterBinding bind(@NonNull View rootView) {
        // On a missing child view, id holds the id reported below.
        int id;
        missingId: {
            // The root is cast before any lookup, so a root that is not a ConstraintLayout throws
            // a ClassCastException before the missing-view checks run; no id lookup is used
            // because the child search never matches the root itself.
            ConstraintLayout filtersCL = (ConstraintLayout) rootView;

            // The exception message uses the layout id name, so a missing list is reported as
            // filters_list, not as filtersList.
            id = R.id.filters_list;
            ExpandableListView filtersList = (ExpandableListView) ViewBindings.findChildViewById(rootView, id);
            if (filtersList == null) {
                break missingId;
            }

            id = R.id.loading_progressBar;
            ProgressBar loadingProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (loadingProgressBar == null) {
                break missingId;
            }

            return new FragmentFilterBinding((ConstraintLayout) rootView, filtersCL, filtersList,
                    loadingProgressBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
