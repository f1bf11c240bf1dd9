/*
 * Holds typed references to the three views of the fragment_player layout. inflate creates that
 * layout and passes its root to bind. bind finds the mute button, the player view and the toolbar
 * below the root in that order and throws if one is missing. The object has no state beyond these
 * final references.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.prirero.android.R;

import o.PlayerControlView;

/**
 * The views of fragment_player: the video player with its controls, the toolbar over it and the
 * mute button.
 */
public final class FragmentPlayerBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageButton buttonMutePlayer;

    @NonNull
    public final PlayerControlView playerView;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Only bind calls this, and only with every view found, so none of the fields is null.
     */
    private FragmentPlayerBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageButton buttonMutePlayer,
            @NonNull PlayerControlView playerView,
            @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.buttonMutePlayer = buttonMutePlayer;
        this.playerView = playerView;
        this.toolbar = toolbar;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPlayerBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching; the caller adds the root to a container later.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPlayerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the root of this layout, not the parent, is returned; passing
        // true with a null parent would fail on the addView below.
        View root = inflater.inflate(R.layout.fragment_player, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPlayerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.button_mute_player;
            ImageButton buttonMutePlayer = ViewBindings.findChildViewById(rootView, id);
            if (buttonMutePlayer == null) {
                break missingId;
            }

            id = R.id.player_view;
            // The inferred type must match the view under player_view, or the assignment throws
            // ClassCastException instead of breaking out.
            PlayerControlView playerView = ViewBindings.findChildViewById(rootView, id);
            if (playerView == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Reached only when all three lookups succeed; the root must be a ConstraintLayout for
            // the cast.
            return new FragmentPlayerBinding((ConstraintLayout) rootView, buttonMutePlayer,
                    playerView, toolbar);
        }
        // Reports the id of the first failing lookup, so if the mute button is found but
        // player_view is not, the name ends in id/player_view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
