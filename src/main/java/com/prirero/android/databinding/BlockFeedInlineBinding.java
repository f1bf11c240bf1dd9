package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirero.android.R;

import o.ViewLookup;
import o.ImageContainerLayout;
import o.CustomImageView;

/**
 * Holds the views of block_feed_inline. Every field is non-null once bind returns, because bind
 * throws instead of leaving one unset.
 */
public final class BlockFeedInlineBinding {
  private final ImageContainerLayout rootView;

  public final ImageView ivCommentImage;

  public final CustomImageView ivProfile;

  public final LinearLayout llActions;

  public final LinearLayout llInnerBlocks;

  public final ImageView playFullScreenVideo;

  public final ImageContainerLayout rlImage;

  public final TextView tvComment;

  public final TextView tvName;

  public final TextView tvTime;

  private BlockFeedInlineBinding(ImageContainerLayout rootView,
      ImageView ivCommentImage, CustomImageView ivProfile,
      LinearLayout llActions, LinearLayout llInnerBlocks,
      ImageView playFullScreenVideo, ImageContainerLayout rlImage,
      TextView tvComment, TextView tvName, TextView tvTime) {
    this.rootView = rootView;
    this.ivCommentImage = ivCommentImage;
    this.ivProfile = ivProfile;
    this.llActions = llActions;
    this.llInnerBlocks = llInnerBlocks;
    this.playFullScreenVideo = playFullScreenVideo;
    this.rlImage = rlImage;
    this.tvComment = tvComment;
    this.tvName = tvName;
    this.tvTime = tvTime;
  }

  public ImageContainerLayout getRoot() {
    return rootView;
  }

  public static BlockFeedInlineBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BlockFeedInlineBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflated root is returned rather than parent. A given
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.block_feed_inline, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  public static BlockFeedInlineBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // id always holds the last id tried, so after a break it names the view that is missing.
    // Checks run in field order, so only the first absent view is reported.
    missingId: {
      id = R.id.ivCommentImage;
      // A child of the wrong type fails its cast with ClassCastException before the null check is
      // reached.
      ImageView ivCommentImage = (ImageView) ViewLookup.findChildView(rootView, id);
      if (ivCommentImage == null) {
        break missingId;
      }

      id = R.id.ivProfile;
      CustomImageView ivProfile = (CustomImageView) ViewLookup.findChildView(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.llActions;
      LinearLayout llActions = (LinearLayout) ViewLookup.findChildView(rootView, id);
      if (llActions == null) {
        break missingId;
      }

      id = R.id.llInnerBlocks;
      LinearLayout llInnerBlocks = (LinearLayout) ViewLookup.findChildView(rootView, id);
      if (llInnerBlocks == null) {
        break missingId;
      }

      id = R.id.playFullScreenVideo;
      ImageView playFullScreenVideo = (ImageView) ViewLookup.findChildView(rootView, id);
      if (playFullScreenVideo == null) {
        break missingId;
      }

      id = R.id.rlImage;
      ImageContainerLayout rlImage = (ImageContainerLayout) ViewLookup.findChildView(rootView, id);
      if (rlImage == null) {
        break missingId;
      }

      id = R.id.tvComment;
      TextView tvComment = (TextView) ViewLookup.findChildView(rootView, id);
      if (tvComment == null) {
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

      // The root itself must be an ImageContainerLayout. Any other type throws ClassCastException,
      // not the missing-view error.
      return new BlockFeedInlineBinding((ImageContainerLayout) rootView, ivCommentImage, ivProfile,
          llActions, llInnerBlocks, playFullScreenVideo, rlImage, tvComment, tvName, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
