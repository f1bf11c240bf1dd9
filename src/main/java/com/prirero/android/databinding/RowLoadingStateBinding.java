/*
 * Binds row_loading_state, a FrameLayout root that holds one ProgressBar. inflate creates the view
 * tree and hands it to bind. bind requires the progress bar and, when it is absent, throws an
 * exception carrying the bar's resource name.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.prirero.android.R;

/**
 * The views of row_loading_state: the progress bar of a list's loading row.
 */
public final class RowLoadingStateBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ProgressBar progressBar;

    private RowLoadingStateBinding(@NonNull FrameLayout rootView,
            @NonNull ProgressBar progressBar) {
        this.rootView = rootView;
        this.progressBar = progressBar;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RowLoadingStateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowLoadingStateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so parent only supplies layout params; with attachToParent true
        // the row is added afterwards and parent must be non-null.
        View root = inflater.inflate(R.layout.row_loading_state, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowLoadingStateBinding bind(@NonNull View rootView) {
        int id;
        // When the lookup fails, the break skips the return, and id still holds the progress bar's
        // id when the message is built.
        missingId: {
            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // A root that is not a FrameLayout throws ClassCastException here.
            return new RowLoadingStateBinding((FrameLayout) rootView, progressBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
