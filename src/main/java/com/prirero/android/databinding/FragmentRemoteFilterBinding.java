/*
 * Wraps the fragment_remote_filter layout, whose root doubles as the filtersCL field, around a
 * single expandable list. inflate creates the layout and passes its root to bind, which casts the
 * root and then looks up the list. bind throws if the list is missing, so a returned binding
 * always has both fields set.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.prirero.android.R;

/**
 * The views of fragment_remote_filter: the list of filter groups. filtersCL is the root itself.
 */
public final class FragmentRemoteFilterBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The same object as rootView; callers can use either.
     */
    @NonNull
    public final ConstraintLayout filtersCL;

    @NonNull
    public final ExpandableListView filtersList;

    /**
     * Private; bind passes the root twice, once as rootView and once as filtersCL.
     */
    private FragmentRemoteFilterBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout filtersCL,
            @NonNull ExpandableListView filtersList) {
        this.rootView = rootView;
        this.filtersCL = filtersCL;
        this.filtersList = filtersList;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRemoteFilterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentRemoteFilterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_remote_filter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRemoteFilterBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Taken from the root directly rather than looked up, because findChildViewById
            // searches only below the root and would not find the root's own id. The cast runs
            // first, so a root of another type throws ClassCastException before the list lookup.
            ConstraintLayout filtersCL = (ConstraintLayout) rootView;

            // The only lookup, so this is the only id the exception below can name.
            id = R.id.filters_list;
            ExpandableListView filtersList = ViewBindings.findChildViewById(rootView, id);
            if (filtersList == null) {
                break missingId;
            }

            // The second cast repeats the first on the same object and cannot fail once the first
            // has passed.
            return new FragmentRemoteFilterBinding((ConstraintLayout) rootView, filtersCL,
                    filtersList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
