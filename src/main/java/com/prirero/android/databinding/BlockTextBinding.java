package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirero.android.R;

import o.BarrierView;
import o.ImageSlotView;
import o.RootContainer;
import o.ViewLookup;

/**
 * Holds typed references to the views of the block_text layout. BlockTextElevatedBinding also
 * binds this against its content view.
 */
public final class BlockTextBinding {
    
    private final RootContainer rootView;
    
    public final TextView blockBody;
    
    public final ImageSlotView blockLeftImage;
    
    public final ImageSlotView blockRightImage;
    
    public final TextView blockSubtitle;
    
    public final TextView blockTitle;
    
    public final ImageView blockTitleImage;
    
    public final View colouredSideTag;
    
    public final BarrierView leftBarrier;
    
    public final LinearLayout llTexts;
    
    private BlockTextBinding(RootContainer rootView, TextView blockBody,
            ImageSlotView blockLeftImage, ImageSlotView blockRightImage, TextView blockSubtitle,
            TextView blockTitle, ImageView blockTitleImage, View colouredSideTag,
            BarrierView leftBarrier, LinearLayout llTexts) {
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
     * Returns the same object as getRoot, typed as RootContainer.
     */
    public final RootContainer getRootView() {
        return rootView;
    }

    
    public final View getRoot() {
        return getRootView();
    }

    
    public static BlockTextBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    
    /**
     * attachToParent true with a null parent throws NullPointerException at addView.
     */
    public static BlockTextBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false keeps the returned view as the layout root, while the
        // parent still provides layout params.
        final View root = inflater.inflate(R.layout.block_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
            return bind(root);
    }

    
    /**
     * Every view is required, and snake_case ids map to camelCase fields, for example
     * R.id.block_body to blockBody.
     */
    public static BlockTextBinding bind(View rootView) {
        int id;
        // Leaving this block early reports the id of the first missing view.
        missingId: {
            // The order of the checks decides which missing id is reported when several are
            // absent.
            id = R.id.block_body;
            TextView blockBody = (TextView) ViewLookup.findChildView(rootView, id);
            if (blockBody == null) {
                break missingId;
            }
            id = R.id.block_left_image;
            ImageSlotView blockLeftImage = (ImageSlotView) ViewLookup.findChildView(rootView, id);
            if (blockLeftImage == null) {
                break missingId;
            }
            id = R.id.block_right_image;
            ImageSlotView blockRightImage = (ImageSlotView) ViewLookup.findChildView(rootView, id);
            if (blockRightImage == null) {
                break missingId;
            }
            id = R.id.block_subtitle;
            TextView blockSubtitle = (TextView) ViewLookup.findChildView(rootView, id);
            if (blockSubtitle == null) {
                break missingId;
            }
            id = R.id.block_title;
            TextView blockTitle = (TextView) ViewLookup.findChildView(rootView, id);
            if (blockTitle == null) {
                break missingId;
            }
            id = R.id.block_title_image;
            ImageView blockTitleImage = (ImageView) ViewLookup.findChildView(rootView, id);
            if (blockTitleImage == null) {
                break missingId;
            }
            id = R.id.coloured_side_tag;
            // No cast is applied, so the side tag may be any View type.
            View colouredSideTag = ViewLookup.findChildView(rootView, id);
            if (colouredSideTag == null) {
                break missingId;
            }
            id = R.id.left_barrier;
            BarrierView leftBarrier = (BarrierView) ViewLookup.findChildView(rootView, id);
            if (leftBarrier == null) {
                break missingId;
            }
            id = R.id.llTexts;
            LinearLayout llTexts = (LinearLayout) ViewLookup.findChildView(rootView, id);
            if (llTexts == null) {
                break missingId;
            }
            // The root must be a RootContainer, or ClassCastException is thrown after all children
            // are found.
            return new BlockTextBinding((RootContainer) rootView, blockBody, blockLeftImage,
                    blockRightImage, blockSubtitle, blockTitle, blockTitleImage, colouredSideTag,
                    leftBarrier, llTexts);
        }
        // The message carries the resource name of the first missing view.
        String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
