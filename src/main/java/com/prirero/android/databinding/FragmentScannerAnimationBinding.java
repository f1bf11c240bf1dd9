/*
 * Gives typed access to the seven views of the fragment_scanner_animation layout. inflate creates
 * the layout and passes its root to bind. bind looks the children up below the root in the order
 * of the fields and throws on the first one missing. Callers get either a fully bound object or an
 * exception naming the missing view, never a partly filled one.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBindings;

import com.prirero.android.R;

/**
 * The views of fragment_scanner_animation: the camera preview's frame, the four borders of the
 * scanning square, its label and the loading group.
 */
public final class FragmentScannerAnimationBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as plain View, like the other three borders, so only View methods apply without a
     * cast.
     */
    @NonNull
    public final View bottomQrBorder;

    @NonNull
    public final FrameLayout cameraSurfaceFrame;

    @NonNull
    public final View leftQrBorder;

    /**
     * A ConstraintLayout Group is itself a child view, so it is found by id like the others;
     * changing its visibility affects the views it references.
     */
    @NonNull
    public final Group loadingGroup;

    @NonNull
    public final View rightQrBorder;

    @NonNull
    public final TextView scanningLabel;

    @NonNull
    public final View topQrBorder;

    /**
     * Private; only bind calls it, once every argument has been found. Four arguments share the
     * View type, so the order must match the call in bind exactly.
     */
    private FragmentScannerAnimationBinding(@NonNull ConstraintLayout rootView,
            @NonNull View bottomQrBorder,
            @NonNull FrameLayout cameraSurfaceFrame,
            @NonNull View leftQrBorder,
            @NonNull Group loadingGroup,
            @NonNull View rightQrBorder,
            @NonNull TextView scanningLabel,
            @NonNull View topQrBorder) {
        this.rootView = rootView;
        this.bottomQrBorder = bottomQrBorder;
        this.cameraSurfaceFrame = cameraSurfaceFrame;
        this.leftQrBorder = leftQrBorder;
        this.loadingGroup = loadingGroup;
        this.rightQrBorder = rightQrBorder;
        this.scanningLabel = scanningLabel;
        this.topQrBorder = topQrBorder;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentScannerAnimationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentScannerAnimationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the layout's own root as the return value; addView below
        // attaches it only when asked, and then the parent must be non-null.
        View root = inflater.inflate(R.layout.fragment_scanner_animation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentScannerAnimationBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // id is written before each lookup so a break leaves it on the missing view. For
            // example, if loading_group is missing, three views are found first and id ends as
            // R.id.loading_group.
            id = R.id.bottom_qr_border;
            View bottomQrBorder = ViewBindings.findChildViewById(rootView, id);
            if (bottomQrBorder == null) {
                break missingId;
            }

            id = R.id.camera_surface_frame;
            // The inferred type means a view under camera_surface_frame that is not a FrameLayout
            // throws ClassCastException here rather than taking the break.
            FrameLayout cameraSurfaceFrame = ViewBindings.findChildViewById(rootView, id);
            if (cameraSurfaceFrame == null) {
                break missingId;
            }

            id = R.id.left_qr_border;
            View leftQrBorder = ViewBindings.findChildViewById(rootView, id);
            if (leftQrBorder == null) {
                break missingId;
            }

            id = R.id.loading_group;
            // Group is looked up by type like any other child; the lookup fails only if the id is
            // absent below the root.
            Group loadingGroup = ViewBindings.findChildViewById(rootView, id);
            if (loadingGroup == null) {
                break missingId;
            }

            id = R.id.right_qr_border;
            View rightQrBorder = ViewBindings.findChildViewById(rootView, id);
            if (rightQrBorder == null) {
                break missingId;
            }

            id = R.id.scanning_label;
            TextView scanningLabel = ViewBindings.findChildViewById(rootView, id);
            if (scanningLabel == null) {
                break missingId;
            }

            id = R.id.top_qr_border;
            View topQrBorder = ViewBindings.findChildViewById(rootView, id);
            if (topQrBorder == null) {
                break missingId;
            }

            // Reached only when all seven lookups are non-null; the root must be a
            // ConstraintLayout or the cast throws.
            return new FragmentScannerAnimationBinding((ConstraintLayout) rootView, bottomQrBorder,
                    cameraSurfaceFrame, leftQrBorder, loadingGroup, rightQrBorder, scanningLabel,
                    topQrBorder);
        }
        // Turns the leftover id into its full resource name, so the loading_group example yields a
        // message ending in id/loading_group.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
