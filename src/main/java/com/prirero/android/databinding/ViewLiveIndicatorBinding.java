/*
 * Binds view_live_indicator, a LinearLayout root with a single TextView. The agenda row bindings
 * call bind on their live_indicator child rather than inflating this layout. A failed lookup here
 * therefore surfaces while the enclosing row is being bound.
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
 * The views of view_live_indicator, the "live" badge of an agenda row.
 */
public final class ViewLiveIndicatorBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView liveIndicatorTv;

    private ViewLiveIndicatorBinding(@NonNull LinearLayout rootView,
            @NonNull TextView liveIndicatorTv) {
        this.rootView = rootView;
        this.liveIndicatorTv = liveIndicatorTv;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewLiveIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewLiveIndicatorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, parent only supplies layout params; attachToParent true adds
        // the badge afterwards and needs a non-null parent.
        View root = inflater.inflate(R.layout.view_live_indicator, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewLiveIndicatorBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.live_indicator_tv;
            // The search covers only views below the given root. In the nested case that root is
            // the row's live_indicator view, so the text view must sit inside it.
            TextView liveIndicatorTv = ViewBindings.findChildViewById(rootView, id);
            if (liveIndicatorTv == null) {
                break missingId;
            }

            // The cast requires a LinearLayout, which also holds for the view an agenda row passes
            // in.
            return new ViewLiveIndicatorBinding((LinearLayout) rootView, liveIndicatorTv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
