/*
 * Binds the topic-block layout, exposing its nine required child views, among them a banner image,
 * title, description and time texts, as final public fields. inflate produces a detached root,
 * attaches it when asked, and passes it to bind. bind looks up the children in a fixed order and
 * builds the object only when every one is present. A missing child makes bind throw rather than
 * return a partly filled object.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.prirero.android.R;

public final class BlockSocialFeedTopicBinding {
    
    /**
     * Private; reached only through getRootView and getRoot, which return this same object.
     */
    private final ConstraintLayout rootView;
    
    public final TextView btnExpand;
    
    public final Guideline gCenter;
    
    public final ImageView ivTopicBanner;
    
    public final LinearLayout llAttachments;
    
    public final LinearLayout llLeftActions;
    
    public final LinearLayout llRightActions;
    
    public final TextView tvDescription;
    
    public final TextView tvTime;
    
    public final TextView tvTitle;
    
    /**
     * Only bind calls this, after every child has passed its null check.
     */
    private BlockSocialFeedTopicBinding(ConstraintLayout rootView, TextView btnExpand,
            Guideline gCenter, ImageView ivTopicBanner, LinearLayout llAttachments,
            LinearLayout llLeftActions, LinearLayout llRightActions, TextView tvDescription,
            TextView tvTime, TextView tvTitle) {
        this.rootView = rootView;
        this.btnExpand = btnExpand;
        this.gCenter = gCenter;
        this.ivTopicBanner = ivTopicBanner;
        this.llAttachments = llAttachments;
        this.llLeftActions = llLeftActions;
        this.llRightActions = llRightActions;
        this.tvDescription = tvDescription;
        this.tvTime = tvTime;
        this.tvTitle = tvTitle;
    }

    
    /**
     * Returns the same object as getRoot, typed as ConstraintLayout.
     */
    public final ConstraintLayout getRootView() {
        return rootView;
    }

    
    /**
     * Returns the root as a plain View by delegating to the typed accessor.
     */
    public final View getRoot() {
        return getRootView();
    }

    
    /**
     * With no parent, the root gets no parent-derived layout params and stays unattached until the
     * caller adds it.
     */
    public static BlockSocialFeedTopicBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    
    public static BlockSocialFeedTopicBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only for layout params; attaching is left to the addView below, so
        // the value handed to bind is the layout root itself.
        final View root = inflater.inflate(R.layout.block_social_feed_topic, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true fails here.
            parent.addView(root);
        }
            return bind(root);
    }

    
    public static BlockSocialFeedTopicBinding bind(View rootView) {
        // Tracks the id currently being looked up, so the code after the block knows which one
        // failed.
        int id;
        // Leaving this block early reports the id of the first missing view.
        missingId: {
            // Lookups run in field order, and the first null stops the search, so only one missing
            // id is reported even when several are absent.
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
            id = R.id.ivTopicBanner;
            ImageView ivTopicBanner = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivTopicBanner == null) {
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
            id = R.id.tvDescription;
            TextView tvDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvDescription == null) {
                break missingId;
            }
            id = R.id.tvTime;
            TextView tvTime = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }
            id = R.id.tvTitle;
            TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            // The cast to ConstraintLayout runs only after all lookups succeed, so a wrong root type is
            // reported after missing ids are.
            return new BlockSocialFeedTopicBinding((ConstraintLayout) rootView, btnExpand, gCenter,
                    ivTopicBanner, llAttachments, llLeftActions, llRightActions, tvDescription,
                    tvTime, tvTitle);
        }
        // Example: if only tvTitle is absent, the eight earlier lookups succeed, the ninth breaks
        // with id = R.id.tvTitle, and that name is put into the message.
        String missingId = rootView.getResources().getResourceName(id);
            // Thrown as NullPointerException with the resource name appended to a fixed prefix.
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
