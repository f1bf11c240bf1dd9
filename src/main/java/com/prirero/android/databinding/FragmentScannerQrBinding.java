/*
 * Binds the two image views of the fragment_scanner_qr layout. inflate creates the layout and
 * passes its root to bind, which finds qr_avatar and then qr_container below the root and throws
 * on the first missing one. A returned binding always has both fields set and holds no other
 * state.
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

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * The views of fragment_scanner_qr: the person's QR code and their avatar over it.
 */
public final class FragmentScannerQrBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Both fields share the RoundedImageView type, so the constructor order must match the call in
     * bind or the two images are swapped silently.
     */
    @NonNull
    public final RoundedImageView qrAvatar;

    @NonNull
    public final RoundedImageView qrContainer;

    private FragmentScannerQrBinding(@NonNull ConstraintLayout rootView,
            @NonNull RoundedImageView qrAvatar,
            @NonNull RoundedImageView qrContainer) {
        this.rootView = rootView;
        this.qrAvatar = qrAvatar;
        this.qrContainer = qrContainer;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentScannerQrBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentScannerQrBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the layout's root as the return value; the addView below needs
        // a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_scanner_qr, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentScannerQrBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // id is stored first so a missing avatar leaves id at R.id.qr_avatar and the container
            // is never looked up.
            id = R.id.qr_avatar;
            RoundedImageView qrAvatar = ViewBindings.findChildViewById(rootView, id);
            if (qrAvatar == null) {
                break missingId;
            }

            id = R.id.qr_container;
            RoundedImageView qrContainer = ViewBindings.findChildViewById(rootView, id);
            if (qrContainer == null) {
                break missingId;
            }

            // Reached only when both lookups succeed; the root must be a ConstraintLayout or the
            // cast throws.
            return new FragmentScannerQrBinding((ConstraintLayout) rootView, qrAvatar, qrContainer);
        }
        // Names the id from the lookup that broke out, e.g. one ending in id/qr_container if only
        // the avatar was found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
