/*
 * Gives typed access to dialog_video_call_hang_up: the hang-up and stay buttons plus a title and
 * subtitle. Instances come only from bind, either directly or through inflate. bind checks
 * hang_up, stay, subtitle and title in that order and stops at the first one that is absent. The
 * public fields are final and set once in the private constructor.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.prirero.android.R;

/**
 * The views of dialog_video_call_hang_up: the question whether to leave the call, and its two answers.
 */
public final class DialogVideoCallHangUpBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button hangUp;

    @NonNull
    public final Button stay;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView title;

    private DialogVideoCallHangUpBinding(@NonNull LinearLayout rootView,
            @NonNull Button hangUp,
            @NonNull Button stay,
            @NonNull TextView subtitle,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.hangUp = hangUp;
        this.stay = stay;
        this.subtitle = subtitle;
        this.title = title;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogVideoCallHangUpBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflate(inflater, null, false), so the returned root is detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogVideoCallHangUpBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater resolve the root's layout
        // params against the parent while returning the layout's own root to bind.
        View root = inflater.inflate(R.layout.dialog_video_call_hang_up, parent, false);
        if (attachToParent) {
            // The attach step happens here, and only when the caller asks for it.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogVideoCallHangUpBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in a fixed order and break to the throw at the first null, so only the first
        // missing view is reported even when several are absent.
        missingId: {
            id = R.id.hang_up;
            Button hangUp = ViewBindings.findChildViewById(rootView, id);
            if (hangUp == null) {
                break missingId;
            }

            id = R.id.stay;
            Button stay = ViewBindings.findChildViewById(rootView, id);
            if (stay == null) {
                break missingId;
            }

            id = R.id.subtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // All four views were found; the root is cast to LinearLayout to match the field's
            // type.
            return new DialogVideoCallHangUpBinding((LinearLayout) rootView, hangUp, stay, subtitle,
                    title);
        }
        // getResourceName turns the int id into its package:type/entry form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
