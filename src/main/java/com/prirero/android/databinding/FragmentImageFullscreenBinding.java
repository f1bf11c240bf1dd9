/*
 * Binds the fragment_image_fullscreen layout to its image preview and toolbar under a
 * ConstraintLayout root. Callers either inflate the layout through one of the two inflate
 * overloads or pass an existing tree to bind, and both paths run the same lookups, so an instance
 * exists only when both children were found.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.prirero.android.R;

public final class FragmentImageFullscreenBinding {
    @NonNull
    public final AppCompatImageView imagePreview;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Returned unchanged by getRoot; this is the view to hand to a container, with the two public
     * fields beneath it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    private FragmentImageFullscreenBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView imagePreview, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.imagePreview = imagePreview;
        this.toolbar = toolbar;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentImageFullscreenBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the root has no container layout params and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentImageFullscreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is fixed at false; the addView below attaches instead, and it dereferences
        // parent, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_image_fullscreen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks imagePreview, then toolbar, and reports the first missing id. The root is cast to
     * ConstraintLayout last.
     */
    @NonNull
    public static FragmentImageFullscreenBinding bind(@NonNull View rootView) {
        // On a missing child view, id holds the id reported below.
        int id;
        // A break from either check skips the return and leaves id on the failed lookup; with
        // imagePreview missing, toolbar is never searched and the message names imagePreview.
        missingId: {
            id = R.id.imagePreview;
            AppCompatImageView imagePreview = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (imagePreview == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            return new FragmentImageFullscreenBinding((ConstraintLayout) rootView, imagePreview,
                    toolbar);
        }
        // Resolves the recorded numeric id to its package:type/entry name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
