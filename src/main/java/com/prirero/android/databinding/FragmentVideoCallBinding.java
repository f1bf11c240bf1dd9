/*
 * Holds typed references to the children of fragment_video_call: a constraint Barrier, six
 * FloatingActionButtons, an embed Button, an InteractionsView, a RecyclerView and a nested
 * RowVideoCallSingleBinding for the picture-in-picture container. inflate inflates the layout and
 * hands the root to bind, which resolves the ids in a fixed order and stops at the first missing
 * one with a NullPointerException naming it. The container_pip view is not stored on its own; it
 * is wrapped by its own binding class, so its inner views are reached through containerPip. The
 * root must be a ConstraintLayout.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.prirero.android.R;

import o.InteractionsView;

public final class FragmentVideoCallBinding {
    @NonNull
    public final Barrier bottomButtonsBarrier;

    /**
     * Holds the nested binding built from the container_pip view rather than the view itself.
     */
    @NonNull
    public final RowVideoCallSingleBinding containerPip;

    @NonNull
    public final FloatingActionButton fabDisableCamera;

    @NonNull
    public final FloatingActionButton fabHangUp;

    @NonNull
    public final FloatingActionButton fabMute;

    @NonNull
    public final FloatingActionButton fabPaxList;

    @NonNull
    public final FloatingActionButton fabPip;

    @NonNull
    public final FloatingActionButton fabSwitchCamera;

    @NonNull
    public final Button openEmbed;

    /**
     * Private, reached through getRoot, and typed ConstraintLayout because bind casts the root to
     * that type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final InteractionsView userInteractions;

    @NonNull
    public final RecyclerView videoCallRecyclerView;

    private FragmentVideoCallBinding(@NonNull ConstraintLayout rootView,
            @NonNull Barrier bottomButtonsBarrier,
            @NonNull RowVideoCallSingleBinding containerPip,
            @NonNull FloatingActionButton fabDisableCamera,
            @NonNull FloatingActionButton fabHangUp, @NonNull FloatingActionButton fabMute,
            @NonNull FloatingActionButton fabPaxList, @NonNull FloatingActionButton fabPip,
            @NonNull FloatingActionButton fabSwitchCamera, @NonNull Button openEmbed,
            @NonNull InteractionsView userInteractions,
            @NonNull RecyclerView videoCallRecyclerView) {
        this.rootView = rootView;
        this.bottomButtonsBarrier = bottomButtonsBarrier;
        this.containerPip = containerPip;
        this.fabDisableCamera = fabDisableCamera;
        this.fabHangUp = fabHangUp;
        this.fabMute = fabMute;
        this.fabPaxList = fabPaxList;
        this.fabPip = fabPip;
        this.fabSwitchCamera = fabSwitchCamera;
        this.openEmbed = openEmbed;
        this.userInteractions = userInteractions;
        this.videoCallRecyclerView = videoCallRecyclerView;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentVideoCallBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching, so the root gets no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentVideoCallBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflater returns the layout root that bind expects, not the
        // parent.
        View root = inflater.inflate(R.layout.fragment_video_call, parent, false);
        // attachToParent true needs a non-null parent, since addView is called on it without a
        // check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentVideoCallBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id left in "id".
        int id;
        missingId: {
            id = R.id.bottom_buttons_barrier;
            // The Barrier is a required lookup like any other, so the layout must declare one with
            // this id or bind throws.
            Barrier bottomButtonsBarrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
            if (bottomButtonsBarrier == null) {
                break missingId;
            }

            id = R.id.container_pip;
            // Looked up as a plain View with no cast, since its concrete type matters only to the
            // nested binding.
            View containerPip = ViewBindings.findChildViewById(rootView, id);
            if (containerPip == null) {
                break missingId;
            }
            // The nested binding is built as soon as the view is found and before the later ids
            // are checked, so if a later view is missing it is built and then dropped with the
            // exception.
            RowVideoCallSingleBinding binding_containerPip = RowVideoCallSingleBinding.bind(containerPip);

            id = R.id.fab_disable_camera;
            FloatingActionButton fabDisableCamera = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
            // From here on the six buttons are checked in field order; with both fab_mute and
            // fab_pip missing, the message names fab_mute.
            if (fabDisableCamera == null) {
                break missingId;
            }

            id = R.id.fab_hang_up;
            FloatingActionButton fabHangUp = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
            if (fabHangUp == null) {
                break missingId;
            }

            id = R.id.fab_mute;
            FloatingActionButton fabMute = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
            if (fabMute == null) {
                break missingId;
            }

            id = R.id.fab_pax_list;
            FloatingActionButton fabPaxList = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
            if (fabPaxList == null) {
                break missingId;
            }

            id = R.id.fab_pip;
            FloatingActionButton fabPip = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
            if (fabPip == null) {
                break missingId;
            }

            id = R.id.fab_switch_camera;
            FloatingActionButton fabSwitchCamera = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
            if (fabSwitchCamera == null) {
                break missingId;
            }

            id = R.id.open_embed;
            Button openEmbed = (Button) ViewBindings.findChildViewById(rootView, id);
            if (openEmbed == null) {
                break missingId;
            }

            id = R.id.user_interactions;
            // A view with this id that is not an InteractionsView, or a subclass of it, throws
            // ClassCastException instead of the missing-id exception.
            InteractionsView userInteractions = (InteractionsView) ViewBindings.findChildViewById(rootView, id);
            if (userInteractions == null) {
                break missingId;
            }

            id = R.id.video_call_recycler_view;
            RecyclerView videoCallRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (videoCallRecyclerView == null) {
                break missingId;
            }

            // A root other than a ConstraintLayout fails this cast after every lookup has
            // succeeded.
            return new FragmentVideoCallBinding((ConstraintLayout) rootView, bottomButtonsBarrier,
                    binding_containerPip, fabDisableCamera, fabHangUp, fabMute, fabPaxList, fabPip,
                    fabSwitchCamera, openEmbed, userInteractions, videoCallRecyclerView);
        }
        // Builds the message from the id left by the failing check, turned into its
        // package:type/entry resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
