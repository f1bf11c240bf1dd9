/*
 * Wraps one inflated comment-block layout and exposes its eleven child views as final public
 * fields, so callers reach them without repeated lookups. Both inflate overloads inflate the
 * layout detached, attach it only when asked, and pass the root to bind. bind looks up every child
 * once and creates the instance through the private constructor, which nothing else calls. bind
 * either returns an object whose child fields are all non-null or throws.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.prirero.android.R;

public final class BlockSocialFeedCommentBinding {
    
    /**
     * Kept private; getRootView and getRoot both hand out this same object.
     */
    private final ConstraintLayout rootView;
    
    public final TextView btnExpand;
    
    /**
     * A layout guide rather than visible content, but it is still required, so its absence also
     * makes bind throw.
     */
    public final Guideline gCenter;
    
    public final AppCompatImageView ivCommentImage;
    
    public final AppCompatImageView ivProfile;
    
    public final LinearLayout llAttachments;
    
    public final LinearLayout llLeftActions;
    
    public final LinearLayout llRightActions;
    
    public final TextView tvComment;
    
    public final TextView tvInfo;
    
    public final TextView tvName;
    
    public final TextView tvTime;
    
    /**
     * Private so that bind, which null-checks every child first, is the only way to create an
     * instance.
     */
    private BlockSocialFeedCommentBinding(ConstraintLayout rootView, TextView btnExpand,
            Guideline gCenter, AppCompatImageView ivCommentImage, AppCompatImageView ivProfile,
            LinearLayout llAttachments, LinearLayout llLeftActions, LinearLayout llRightActions,
            TextView tvComment, TextView tvInfo, TextView tvName, TextView tvTime) {
        this.rootView = rootView;
        this.btnExpand = btnExpand;
        this.gCenter = gCenter;
        this.ivCommentImage = ivCommentImage;
        this.ivProfile = ivProfile;
        this.llAttachments = llAttachments;
        this.llLeftActions = llLeftActions;
        this.llRightActions = llRightActions;
        this.tvComment = tvComment;
        this.tvInfo = tvInfo;
        this.tvName = tvName;
        this.tvTime = tvTime;
    }

    
    /**
     * Returns the same object as getRoot, but typed as ConstraintLayout so callers need no cast.
     */
    public final ConstraintLayout getRootView() {
        return rootView;
    }

    
    /**
     * Delegates to getRootView, so the two accessors cannot disagree.
     */
    public final View getRoot() {
        return getRootView();
    }

    
    /**
     * Inflates with no parent, so layout attributes that need a parent's LayoutParams are not
     * applied and the root is not attached; the caller must add it to a hierarchy.
     */
    public static BlockSocialFeedCommentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    
    public static BlockSocialFeedCommentBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false even when attachToParent is true. The parent only supplies layout
        // params here, and the explicit addView below does the attaching, so bind receives the
        // layout root and not the parent.
        final View root = inflater.inflate(R.layout.block_social_feed_comment, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
            return bind(root);
    }

    
    public static BlockSocialFeedCommentBinding bind(View rootView) {
        // Holds the id of the lookup in progress, so after a break it names the view that was
        // missing.
        int id;
        // Leaving this block early reports the id of the first missing view.
        missingId: {
            id = R.id.btnExpand;
            TextView btnExpand = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (btnExpand == null) {
                break missingId;
            }
            id = R.id.gCenter;
            Guideline gCenter = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (gCenter == null) {
                break missingId;
            }
            id = R.id.ivCommentImage;
            AppCompatImageView ivCommentImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivCommentImage == null) {
                break missingId;
            }
            id = R.id.ivProfile;
            AppCompatImageView ivProfile = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivProfile == null) {
                break missingId;
            }
            id = R.id.llAttachments;
            LinearLayout llAttachments = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llAttachments == null) {
                break missingId;
            }
            id = R.id.llLeftActions;
            LinearLayout llLeftActions = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llLeftActions == null) {
                break missingId;
            }
            id = R.id.llRightActions;
            LinearLayout llRightActions = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llRightActions == null) {
                break missingId;
            }
            id = R.id.tvComment;
            TextView tvComment = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvComment == null) {
                break missingId;
            }
            id = R.id.tvInfo;
            TextView tvInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvInfo == null) {
                break missingId;
            }
            id = R.id.tvName;
            TextView tvName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }
            id = R.id.tvTime;
            TextView tvTime = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }
            // The root cast comes last. A root that is not a ConstraintLayout fails with
            // ClassCastException only after every child was found.
            return new BlockSocialFeedCommentBinding((ConstraintLayout) rootView, btnExpand, gCenter,
                    ivCommentImage, ivProfile, llAttachments, llLeftActions, llRightActions,
                    tvComment, tvInfo, tvName, tvTime);
        }
        // Example: if btnExpand and gCenter are found but ivCommentImage is not, id still holds
        // R.id.ivCommentImage here and its resource name goes into the message; ivProfile and
        // later views are never looked up.
        String missingId = rootView.getResources().getResourceName(id);
            // The failure surfaces as NullPointerException, so callers catching only other
            // exception types will not intercept it.
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
