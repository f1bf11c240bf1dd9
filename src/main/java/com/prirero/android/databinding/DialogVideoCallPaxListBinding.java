/*
 * Holds the views of dialog_video_call_pax_list: a close ImageButton, a RecyclerView list and a
 * title, under a ConstraintLayout root rather than the LinearLayout used by the other call dialogs
 * here. bind resolves close, list and title in that order and returns the binding only when every
 * lookup succeeds. A missing view stops the lookups at that point and throws a
 * NullPointerException naming it. inflate always goes through bind, so both paths share that
 * check.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.prirero.android.R;

/**
 * The views of dialog_video_call_pax_list: the title and close button of the call's participant
 * sheet, and the list of participants.
 */
public final class DialogVideoCallPaxListBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageButton close;

    /**
     * Nothing in this class sets an adapter or a layout manager on the list.
     */
    @NonNull
    public final RecyclerView list;

    @NonNull
    public final TextView title;

    private DialogVideoCallPaxListBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageButton close,
            @NonNull RecyclerView list,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.close = close;
        this.list = list;
        this.title = title;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same root that was passed to bind, typed as ConstraintLayout.
        return rootView;
    }

    @NonNull
    public static DialogVideoCallPaxListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogVideoCallPaxListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that inflate returns the layout's root, which bind needs,
        // rather than the parent.
        View root = inflater.inflate(R.layout.dialog_video_call_pax_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogVideoCallPaxListBinding bind(@NonNull View rootView) {
        int id;
        // id is written before each lookup, so after a break it holds the id that failed.
        missingId: {
            id = R.id.close;
            ImageButton close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }

            id = R.id.list;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The cast relies on the layout's root being a ConstraintLayout.
            return new DialogVideoCallPaxListBinding((ConstraintLayout) rootView, close, list,
                    title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
