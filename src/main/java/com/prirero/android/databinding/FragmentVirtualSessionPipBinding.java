/*
 * Binds fragment_virtual_session_pip, whose only required child is the PlayerControlView with id
 * live_player_view, under a ConstraintLayout root. inflate hands the inflated root to bind, which
 * returns the binding or throws naming the missing id.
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

public final class FragmentVirtualSessionPipBinding {
    @NonNull
    public final PlayerControlView livePlayerView;

    /**
     * Private and reached through getRoot; bind casts it to ConstraintLayout before storing it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    private FragmentVirtualSessionPipBinding(@NonNull ConstraintLayout rootView,
            @NonNull PlayerControlView livePlayerView) {
        this.rootView = rootView;
        this.livePlayerView = livePlayerView;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentVirtualSessionPipBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching, so the root gets no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentVirtualSessionPipBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the layout root comes back for bind; attaching, if asked for,
        // follows by hand and needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_virtual_session_pip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentVirtualSessionPipBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id left in "id".
        int id;
        missingId: {
            // Unlike the other bindings, the id is passed straight into the lookup and stored in
            // id only in the failing branch; that branch always assigns before breaking, so id is
            // set whenever the message is built.
            PlayerControlView livePlayerView =
                    (PlayerControlView) ViewBindings.findChildViewById(rootView, R.id.live_player_view);
            if (livePlayerView == null) {
                id = R.id.live_player_view;
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws.
            return new FragmentVirtualSessionPipBinding((ConstraintLayout) rootView, livePlayerView);
        }
        // Only one lookup can fail, so the message always names live_player_view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
