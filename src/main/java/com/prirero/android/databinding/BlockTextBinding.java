/*
 * Binds the text-block layout, whose nine required children include a body, title and subtitle,
 * left and right images, a title image, a coloured side view, a Barrier and a LinearLayout holding
 * texts. inflate gives bind a detached root, attached first only when asked. bind checks each
 * child in turn and builds the object once all are found. The elevated text block reuses this
 * binding by calling this bind on its own content view.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.prirero.android.R;

public final class BlockTextBinding {
    
    /**
     * Private root; callers get it through getRootView or getRoot.
     */
    private final ConstraintLayout rootView;
    
    public final TextView blockBody;
    
    public final AppCompatImageView blockLeftImage;
    
    public final AppCompatImageView blockRightImage;
    
    public final TextView blockSubtitle;
    
    public final TextView blockTitle;
    
    public final ImageView blockTitleImage;
    
    /**
     * Typed as plain View, so its lookup applies no cast and accepts any view class with this id.
     */
    public final View colouredSideTag;
    
    /**
     * A ConstraintLayout helper rather than drawn content, yet it is still required like the other
     * children.
     */
    public final Barrier leftBarrier;
    
    public final LinearLayout llTexts;
    
    /**
     * Reached only from bind, once all nine lookups have returned non-null.
     */
    private BlockTextBinding(ConstraintLayout rootView, TextView blockBody,
            AppCompatImageView blockLeftImage, AppCompatImageView blockRightImage, TextView blockSubtitle,
            TextView blockTitle, ImageView blockTitleImage, View colouredSideTag,
            Barrier leftBarrier, LinearLayout llTexts) {
        this.rootView = rootView;
        this.blockBody = blockBody;
        this.blockLeftImage = blockLeftImage;
        this.blockRightImage = blockRightImage;
        this.blockSubtitle = blockSubtitle;
        this.blockTitle = blockTitle;
        this.blockTitleImage = blockTitleImage;
        this.colouredSideTag = colouredSideTag;
        this.leftBarrier = leftBarrier;
        this.llTexts = llTexts;
    }

    
    /**
     * Returns the same object as getRoot, typed as ConstraintLayout.
     */
    public final ConstraintLayout getRootView() {
        return rootView;
    }

    
    /**
     * Same object as getRootView, typed as View.
     */
    public final View getRoot() {
        return getRootView();
    }

    
    /**
     * Leaves the root unattached and without parent-derived layout params.
     */
    public static BlockTextBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    
    public static BlockTextBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false keeps the returned View the layout root; the parent
        // only contributes layout params.
        final View root = inflater.inflate(R.layout.block_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
            return bind(root);
    }

    
    public static BlockTextBinding bind(View rootView) {
        // Records the id of the current lookup so the failure message can name it.
        int id;
        // Leaving this block early reports the id of the first missing view.
        missingId: {
            id = R.id.block_body;
            // Casting null passes, but a view that has this id and is not a TextView throws
            // ClassCastException here instead of the missing-id exception.
            TextView blockBody = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (blockBody == null) {
                break missingId;
            }
            id = R.id.block_left_image;
            AppCompatImageView blockLeftImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (blockLeftImage == null) {
                break missingId;
            }
            id = R.id.block_right_image;
            AppCompatImageView blockRightImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (blockRightImage == null) {
                break missingId;
            }
            id = R.id.block_subtitle;
            TextView blockSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (blockSubtitle == null) {
                break missingId;
            }
            id = R.id.block_title;
            TextView blockTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (blockTitle == null) {
                break missingId;
            }
            id = R.id.block_title_image;
            ImageView blockTitleImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (blockTitleImage == null) {
                break missingId;
            }
            id = R.id.coloured_side_tag;
            // No cast, so this lookup can fail only when the id is absent.
            View colouredSideTag = ViewBindings.findChildViewById(rootView, id);
            if (colouredSideTag == null) {
                break missingId;
            }
            id = R.id.left_barrier;
            Barrier leftBarrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
            if (leftBarrier == null) {
                break missingId;
            }
            id = R.id.llTexts;
            LinearLayout llTexts = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llTexts == null) {
                break missingId;
            }
            // The root must be a ConstraintLayout, or ClassCastException is thrown after all children
            // are found.
            return new BlockTextBinding((ConstraintLayout) rootView, blockBody, blockLeftImage,
                    blockRightImage, blockSubtitle, blockTitle, blockTitleImage, colouredSideTag,
                    leftBarrier, llTexts);
        }
        // Example: if block_body is absent, the very first lookup breaks with id =
        // R.id.block_body, and no other view is searched before the message is built.
        String missingId = rootView.getResources().getResourceName(id);
            // Reported as NullPointerException carrying the missing view's resource name.
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
