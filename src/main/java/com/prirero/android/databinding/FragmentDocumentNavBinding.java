/*
 * Binds the fragment_document_nav layout, rooted in a RelativeLayout, to its button container,
 * progress bar and toolbar. Its containerWithSpinner field needs no lookup, because bind assigns
 * the root itself. That field, rootView and the result of getRootView are therefore one object.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBindings;

import com.prirero.android.R;

public final class FragmentDocumentNavBinding {
    private final RelativeLayout rootView;

    public final LinearLayoutCompat buttonContainer;

    public final RelativeLayout containerWithSpinner;

    public final ProgressBar loadingProgressBar;

    public final LinearLayout toolbar;

    public final android.view.View getRoot() {
        return getRootView();
    }

    private FragmentDocumentNavBinding(RelativeLayout rootView, LinearLayoutCompat buttonContainer,
            RelativeLayout containerWithSpinner, ProgressBar loadingProgressBar,
            LinearLayout toolbar) {
        this.rootView = rootView;
        this.buttonContainer = buttonContainer;
        this.containerWithSpinner = containerWithSpinner;
        this.loadingProgressBar = loadingProgressBar;
        this.toolbar = toolbar;
    }

    public final RelativeLayout getRootView() {
        return rootView;
    }

    public static FragmentDocumentNavBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentDocumentNavBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached so that the layout root is what bind receives; attaching happens
        // separately below and needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_document_nav, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentDocumentNavBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.button_container;
            LinearLayoutCompat buttonContainer = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
            if (buttonContainer == null) {
                break missingId;
            }

            // The root is used directly rather than searched for, since findChildViewById looks
            // only below the root. This cast runs between the lookups, so a root that is not a
            // RelativeLayout throws ClassCastException here instead of reaching the missing-view
            // error.
            RelativeLayout containerWithSpinner = (RelativeLayout) rootView;

            id = R.id.loading_progressBar;
            ProgressBar loadingProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (loadingProgressBar == null) {
                break missingId;
            }

            id = R.id.toolbar;
            LinearLayout toolbar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            return new FragmentDocumentNavBinding((RelativeLayout) rootView, buttonContainer,
                    containerWithSpinner, loadingProgressBar, toolbar);
        }
        // Reached only through break, with id naming the first of button_container,
        // loading_progressBar or toolbar that was absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
