/*
 * Binds the two children of fragment_virtual_session_land, an interactive ConstraintLayout and a
 * PlayerControlView, under a ConstraintLayout root. It shares both ids and field names with the
 * fragment_virtual_session binding but needs nothing else, so code that uses only these two fields
 * can work with either layout's binding. inflate passes the inflated root to bind, which throws
 * naming the first missing id.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.prirero.android.R;

import o.PlayerControlView;

public final class FragmentVirtualSessionLandBinding {
    @NonNull
    public final ConstraintLayout interactiveContainer;

    @NonNull
    public final PlayerControlView livePlayerView;

    /**
     * Private, read through getRoot, and typed ConstraintLayout because of the cast in bind.
     */
    @NonNull
    private final ConstraintLayout rootView;

    private FragmentVirtualSessionLandBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout interactiveContainer,
            @NonNull PlayerControlView livePlayerView) {
        this.rootView = rootView;
        this.interactiveContainer = interactiveContainer;
        this.livePlayerView = livePlayerView;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentVirtualSessionLandBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching, so the root gets no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentVirtualSessionLandBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the layout root, not the parent, comes back and is what bind
        // receives.
        View root = inflater.inflate(R.layout.fragment_virtual_session_land, parent, false);
        // Attaching calls addView on the parent directly, so a null parent with attachToParent
        // true fails here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentVirtualSessionLandBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id left in "id".
        int id;
        missingId: {
            id = R.id.interactive_container;
            // interactive_container is checked first, so if both views are missing the message
            // names it and not live_player_view.
            ConstraintLayout interactiveContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (interactiveContainer == null) {
                break missingId;
            }

            id = R.id.live_player_view;
            PlayerControlView livePlayerView = (PlayerControlView) ViewBindings.findChildViewById(rootView, id);
            if (livePlayerView == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws after both lookups succeed.
            return new FragmentVirtualSessionLandBinding((ConstraintLayout) rootView,
                    interactiveContainer, livePlayerView);
        }
        // Reached only through a break, so id holds whichever of the two lookups failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
