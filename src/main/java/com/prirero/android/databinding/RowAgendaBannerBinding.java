/*
 * Wraps the row_agenda_banner layout, whose only bound view is its FrameLayout root, so there are
 * no child references to look up.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirero.android.R;

/**
 * The views of row_agenda_banner: a banner row of the agenda, a frame that its block fills.
 */
public final class RowAgendaBannerBinding {
    @NonNull
    private final FrameLayout rootView;

    private RowAgendaBannerBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RowAgendaBannerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowAgendaBannerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false, so parent only supplies layout params; attachToParent
        // true then adds the row, which needs a non-null parent.
        View root = inflater.inflate(R.layout.row_agenda_banner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowAgendaBannerBinding bind(@NonNull View rootView) {
        // No lookup happens, so this bind never reports a missing view; a root that is not a
        // FrameLayout fails only at this cast.
        return new RowAgendaBannerBinding((FrameLayout) rootView);
    }
}
