package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirero.android.R;

import o.CommentImageView;
import o.GuideView;
import o.ImageSlotView;
import o.RootLayout;
import o.ViewLookup;

/**
 * Holds typed references to the views of the block_social_feed_comment layout. Once bind returns,
 * every field is non-null.
 */
public final class BlockSocialFeedCommentBinding {
    
    private final RootLayout rootView;
    
    public final TextView btnExpand;
    
    public final GuideView gCenter;
    
    public final CommentImageView ivCommentImage;
    
    public final ImageSlotView ivProfile;
    
    public final LinearLayout llAttachments;
    
    public final LinearLayout llLeftActions;
    
    public final LinearLayout llRightActions;
    
    public final TextView tvComment;
    
    public final TextView tvInfo;
    
    public final TextView tvName;
    
    public final TextView tvTime;
    
    private BlockSocialFeedCommentBinding(RootLayout rootView, TextView btnExpand,
            GuideView gCenter, CommentImageView ivCommentImage, ImageSlotView ivProfile,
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
     * Returns the same object as getRoot, but typed as RootLayout so callers need no cast.
     */
    public final RootLayout getRootView() {
        return rootView;
    }

    
    public final View getRoot() {
        return getRootView();
    }

    
    /**
     * With no parent, the root gets no layout params from a container and stays detached.
     */
    public static BlockSocialFeedCommentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    
    /**
     * Passing attachToParent true with a null parent throws NullPointerException at addView.
     */
    public static BlockSocialFeedCommentBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here, so inflate returns the layout root rather than the
        // parent. The parent only supplies layout params, and attaching is done by hand below.
        final View root = inflater.inflate(R.layout.block_social_feed_comment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
            return bind(root);
    }

    
    /**
     * Every view listed is required. A missing one throws NullPointerException naming its
     * resource.
     */
    public static BlockSocialFeedCommentBinding bind(View rootView) {
        int id;
        // Leaving this block early reports the id of the first missing view.
        missingId: {
            // Lookups run in field order, so when several views are missing, only the first in
            // this order is reported.
            id = R.id.btnExpand;
            TextView btnExpand = (TextView) ViewLookup.findChildView(rootView, id);
            if (btnExpand == null) {
                break missingId;
            }
            id = R.id.gCenter;
            GuideView gCenter = (GuideView) ViewLookup.findChildView(rootView, id);
            if (gCenter == null) {
                break missingId;
            }
            id = R.id.ivCommentImage;
            CommentImageView ivCommentImage = (CommentImageView) ViewLookup.findChildView(rootView, id);
            if (ivCommentImage == null) {
                break missingId;
            }
            id = R.id.ivProfile;
            ImageSlotView ivProfile = (ImageSlotView) ViewLookup.findChildView(rootView, id);
            if (ivProfile == null) {
                break missingId;
            }
            id = R.id.llAttachments;
            LinearLayout llAttachments = (LinearLayout) ViewLookup.findChildView(rootView, id);
            if (llAttachments == null) {
                break missingId;
            }
            id = R.id.llLeftActions;
            LinearLayout llLeftActions = (LinearLayout) ViewLookup.findChildView(rootView, id);
            if (llLeftActions == null) {
                break missingId;
            }
            id = R.id.llRightActions;
            LinearLayout llRightActions = (LinearLayout) ViewLookup.findChildView(rootView, id);
            if (llRightActions == null) {
                break missingId;
            }
            id = R.id.tvComment;
            TextView tvComment = (TextView) ViewLookup.findChildView(rootView, id);
            if (tvComment == null) {
                break missingId;
            }
            id = R.id.tvInfo;
            TextView tvInfo = (TextView) ViewLookup.findChildView(rootView, id);
            if (tvInfo == null) {
                break missingId;
            }
            id = R.id.tvName;
            TextView tvName = (TextView) ViewLookup.findChildView(rootView, id);
            if (tvName == null) {
                break missingId;
            }
            id = R.id.tvTime;
            TextView tvTime = (TextView) ViewLookup.findChildView(rootView, id);
            if (tvTime == null) {
                break missingId;
            }
            // The root cast comes last. A root that is not a RootLayout fails with
            // ClassCastException only after every child was found.
            return new BlockSocialFeedCommentBinding((RootLayout) rootView, btnExpand, gCenter,
                    ivCommentImage, ivProfile, llAttachments, llLeftActions, llRightActions,
                    tvComment, tvInfo, tvName, tvTime);
        }
        // id still holds the failed lookup, so the message ends in that view's name, for example
        // "id/tvTime".
        String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
