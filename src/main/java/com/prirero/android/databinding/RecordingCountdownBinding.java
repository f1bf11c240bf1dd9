/*
 * Holds typed references to the recording_countdown layout's LinearLayout root and its countdown
 * TextView. Both inflate overloads create the view tree and pass it to bind. bind looks up the
 * text view and fails at once when it is absent, so a binding that is returned always has both
 * references set.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.prirero.android.R;

/**
 * Typed references to the views of R.layout.recording_countdown.
 */
public final class RecordingCountdownBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvCountdown;

    private RecordingCountdownBinding(@NonNull LinearLayout rootView,
            @NonNull TextView tvCountdown) {
        this.rootView = rootView;
        this.tvCountdown = tvCountdown;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecordingCountdownBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecordingCountdownBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so parent only supplies layout params here; attaching happens
        // afterwards, and with attachToParent true parent must be non-null.
        View root = inflater.inflate(R.layout.recording_countdown, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecordingCountdownBinding bind(@NonNull View rootView) {
        int id = R.id.tvCountdown;
        TextView tvCountdown = ViewBindings.findChildViewById(rootView, id);
        // A lookup that finds nothing throws immediately instead of returning a half-filled
        // binding; getResourceName gives the id's package:type/entry name for the message.
        if (tvCountdown == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root must be a LinearLayout, or this cast throws ClassCastException.
        return new RecordingCountdownBinding((LinearLayout) rootView, tvCountdown);
    }
}
