/*
 * Binds the fragment_list_nav layout, whose SwipeRefreshLayout root also fills the
 * swipeRefreshLayout field, to a button row, a nested header-filters binding, a RecyclerView, a
 * progress bar and a toolbar frame. Both inflate overloads end in bind, which looks the children
 * up in a fixed order, wraps the header block in a HeaderFiltersBinding as soon as it is found,
 * and throws with the resource name of the first missing view.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.prirero.android.R;

public final class FragmentListNavBinding {
    @NonNull
    public final LinearLayoutCompat buttonContainer;

    /**
     * A nested binding, not a View; its root is the child under R.id.header_filters_container.
     */
    @NonNull
    public final HeaderFiltersBinding headerFiltersContainer;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final ProgressBar loadingProgressBar;

    /**
     * The same object as rootView; bind takes both from the root rather than from a lookup.
     */
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Typed as FrameLayout, so the view under R.id.toolbar must be a FrameLayout or bind throws a
     * ClassCastException.
     */
    @NonNull
    public final FrameLayout toolbar;

    @NonNull
    private final SwipeRefreshLayout rootView;

    private FragmentListNavBinding(@NonNull SwipeRefreshLayout rootView,
            @NonNull LinearLayoutCompat buttonContainer,
            @NonNull HeaderFiltersBinding headerFiltersContainer, @NonNull RecyclerView list,
            @NonNull ProgressBar loadingProgressBar,
            @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull FrameLayout toolbar) {
        this.rootView = rootView;
        this.buttonContainer = buttonContainer;
        this.headerFiltersContainer = headerFiltersContainer;
        this.list = list;
        this.loadingProgressBar = loadingProgressBar;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.toolbar = toolbar;
    }

    @NonNull
    public SwipeRefreshLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentListNavBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentListNavBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false; attaching happens through the addView below, which requires a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_list_nav, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentListNavBinding bind(@NonNull View rootView) {
        // On a missing child view, id holds the id reported below.
        int id;
        // Checks run in the order button_container, header_filters_container, list,
        // loading_progressBar, toolbar, and id holds the last one tried, so if list and toolbar
        // are both missing only list is reported.
        missingId: {
            id = R.id.button_container;
            LinearLayoutCompat buttonContainer = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
            if (buttonContainer == null) {
                break missingId;
            }

            id = R.id.header_filters_container;
            View headerFiltersContainer = ViewBindings.findChildViewById(rootView, id);
            if (headerFiltersContainer == null) {
                break missingId;
            }
            // Binding happens before list is searched, so a failure inside
            // HeaderFiltersBinding.bind surfaces before the later lookups run.
            HeaderFiltersBinding binding_headerFiltersContainer = HeaderFiltersBinding.bind(headerFiltersContainer);

            id = R.id.list;
            RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = R.id.loading_progressBar;
            ProgressBar loadingProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (loadingProgressBar == null) {
                break missingId;
            }

            // The root cast sits between lookups: a root that is not a SwipeRefreshLayout throws a
            // ClassCastException here, after the first four children were found and before toolbar
            // is checked.
            SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;

            id = R.id.toolbar;
            FrameLayout toolbar = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            return new FragmentListNavBinding((SwipeRefreshLayout) rootView, buttonContainer,
                    binding_headerFiltersContainer, list, loadingProgressBar, swipeRefreshLayout,
                    toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
