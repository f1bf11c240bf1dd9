/*
 * Binds the views of the dialog_video_call_full layout to typed fields. inflate builds the layout
 * from resources and hands the root to bind. bind looks up each required child by id in turn and
 * constructs the binding only when all three are found; otherwise it throws with the missing id's
 * resource name. The constructor is private, so bind is the only way to get an instance.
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
 * The views of dialog_video_call_full: the room-full message and the button that leaves the call.
 */
public final class DialogVideoCallFullBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button leave;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView title;

    private DialogVideoCallFullBinding(@NonNull LinearLayout rootView,
            @NonNull Button leave,
            @NonNull TextView subtitle,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.leave = leave;
        this.subtitle = subtitle;
        this.title = title;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogVideoCallFullBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with no parent and no attach, so the root gets no layout params from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogVideoCallFullBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching: the parent still supplies layout
        // params, and the inflater returns the layout root rather than the parent, which is what
        // bind needs.
        View root = inflater.inflate(R.layout.dialog_video_call_full, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogVideoCallFullBinding bind(@NonNull View rootView) {
        int id;
        // A labelled block: each failed lookup breaks out with id still naming the missing view.
        // For example, a missing subtitle leaves id at R.id.subtitle.
        missingId: {
            id = R.id.leave;
            Button leave = ViewBindings.findChildViewById(rootView, id);
            if (leave == null) {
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

            // The cast expects the layout's root to be a LinearLayout; any other root type throws
            // ClassCastException.
            return new DialogVideoCallFullBinding((LinearLayout) rootView, leave, subtitle, title);
        }
        // Reached only through a break; the resource name makes the exception point at the missing
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
