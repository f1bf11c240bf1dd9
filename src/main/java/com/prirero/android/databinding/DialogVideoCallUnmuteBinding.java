/*
 * Wraps the views of dialog_video_call_unmute: the title and subtitle texts and the unmute and
 * cancel buttons, in a LinearLayout root. Construction is private: inflate creates the view tree
 * from resources and bind validates it, looking up cancel, subtitle, title and unmute in that
 * order. All four fields are non-null once an instance exists, because bind throws before
 * constructing if any lookup returns null.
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
 * The views of dialog_video_call_unmute: the request to unmute, with its unmute and cancel buttons.
 */
public final class DialogVideoCallUnmuteBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button cancel;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView title;

    @NonNull
    public final Button unmute;

    /**
     * Takes views that bind has already checked; it does no lookups of its own.
     */
    private DialogVideoCallUnmuteBinding(@NonNull LinearLayout rootView,
            @NonNull Button cancel,
            @NonNull TextView subtitle,
            @NonNull TextView title,
            @NonNull Button unmute) {
        this.rootView = rootView;
        this.cancel = cancel;
        this.subtitle = subtitle;
        this.title = title;
        this.unmute = unmute;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogVideoCallUnmuteBinding inflate(@NonNull LayoutInflater inflater) {
        // Leaves the root unattached and without layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogVideoCallUnmuteBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching means the returned view is the layout root in both cases, so
        // bind always receives the same tree.
        View root = inflater.inflate(R.layout.dialog_video_call_unmute, parent, false);
        if (attachToParent) {
            // A true attachToParent needs a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogVideoCallUnmuteBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block lets one throw site serve all four lookups, while a successful pass
        // returns from inside it.
        missingId: {
            id = R.id.cancel;
            Button cancel = ViewBindings.findChildViewById(rootView, id);
            if (cancel == null) {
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

            // This is the last lookup: reaching the return means cancel, subtitle, title and
            // unmute all exist.
            id = R.id.unmute;
            Button unmute = ViewBindings.findChildViewById(rootView, id);
            if (unmute == null) {
                break missingId;
            }

            return new DialogVideoCallUnmuteBinding((LinearLayout) rootView, cancel, subtitle,
                    title, unmute);
        }
        // Converts the id that failed into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
