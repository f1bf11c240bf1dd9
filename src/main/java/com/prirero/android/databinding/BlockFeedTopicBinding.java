package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirero.android.R;

import o.CenterGuideline;
import o.ViewLookup;
import o.VideoPlayerView;
import o.ImageContainerLayout;

/**
 * Holds the root of block_feed_topic and 20 fields, 19 of them looked up by id. bind fails rather
 * than return with any of them null.
 */
public final class BlockFeedTopicBinding {
  private final ImageContainerLayout rootView;

  public final TextView btnExpand;

  public final View footerBlockLineSeparator;

  public final CenterGuideline gCenter;

  public final ImageView ivContextualMenu;

  public final ImageView ivImage;

  public final ImageView ivSupplementary;

  public final LinearLayout llAttachments;

  public final LinearLayout llFooterBlock;

  public final LinearLayout llInnerBlocks;

  public final LinearLayout llLeftActions;

  public final LinearLayout llModeratorFooter;

  public final LinearLayout llRightActions;

  public final View moderatorBarBlockLineSeparator;

  public final VideoPlayerView pvVideo;

  public final ImageContainerLayout rlImage;

  public final TextView tvDescription;

  /**
   * This is the same object as rootView and getRoot(), and it is never looked up by id.
   */
  public final ImageContainerLayout tvMainLayout;

  public final TextView tvSupplementary;

  public final TextView tvTime;

  public final TextView tvTitle;

  private BlockFeedTopicBinding(ImageContainerLayout rootView, TextView btnExpand,
      View footerBlockLineSeparator, CenterGuideline gCenter,
      ImageView ivContextualMenu, ImageView ivImage,
      ImageView ivSupplementary, LinearLayout llAttachments,
      LinearLayout llFooterBlock, LinearLayout llInnerBlocks,
      LinearLayout llLeftActions, LinearLayout llModeratorFooter,
      LinearLayout llRightActions, View moderatorBarBlockLineSeparator,
      VideoPlayerView pvVideo, ImageContainerLayout rlImage,
      TextView tvDescription, ImageContainerLayout tvMainLayout,
      TextView tvSupplementary, TextView tvTime, TextView tvTitle) {
    this.rootView = rootView;
    this.btnExpand = btnExpand;
    this.footerBlockLineSeparator = footerBlockLineSeparator;
    this.gCenter = gCenter;
    this.ivContextualMenu = ivContextualMenu;
    this.ivImage = ivImage;
    this.ivSupplementary = ivSupplementary;
    this.llAttachments = llAttachments;
    this.llFooterBlock = llFooterBlock;
    this.llInnerBlocks = llInnerBlocks;
    this.llLeftActions = llLeftActions;
    this.llModeratorFooter = llModeratorFooter;
    this.llRightActions = llRightActions;
    this.moderatorBarBlockLineSeparator = moderatorBarBlockLineSeparator;
    this.pvVideo = pvVideo;
    this.rlImage = rlImage;
    this.tvDescription = tvDescription;
    this.tvMainLayout = tvMainLayout;
    this.tvSupplementary = tvSupplementary;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  public ImageContainerLayout getRoot() {
    return rootView;
  }

  public static BlockFeedTopicBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BlockFeedTopicBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the layout's own root is returned rather than parent. A
    // given parent only supplies layout params.
    View root = inflater.inflate(R.layout.block_feed_topic, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  public static BlockFeedTopicBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // id always holds the last id tried, so after a break it names the missing view. Checks run in
    // field order, so when several views are absent only the first is reported.
    missingId: {
      id = R.id.btnExpand;
      TextView btnExpand = (TextView) ViewLookup.findChildView(rootView, id);
      if (btnExpand == null) {
        break missingId;
      }

      id = R.id.footerBlockLineSeparator;
      // Separators are kept as plain View, so any view type under this id passes. The other
      // lookups fail with ClassCastException when the found view has a different type.
      View footerBlockLineSeparator = ViewLookup.findChildView(rootView, id);
      if (footerBlockLineSeparator == null) {
        break missingId;
      }

      id = R.id.gCenter;
      CenterGuideline gCenter = (CenterGuideline) ViewLookup.findChildView(rootView, id);
      if (gCenter == null) {
        break missingId;
      }

      id = R.id.ivContextualMenu;
      ImageView ivContextualMenu = (ImageView) ViewLookup.findChildView(rootView, id);
      if (ivContextualMenu == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ImageView ivImage = (ImageView) ViewLookup.findChildView(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.ivSupplementary;
      ImageView ivSupplementary = (ImageView) ViewLookup.findChildView(rootView, id);
      if (ivSupplementary == null) {
        break missingId;
      }

      id = R.id.llAttachments;
      LinearLayout llAttachments = (LinearLayout) ViewLookup.findChildView(rootView, id);
      if (llAttachments == null) {
        break missingId;
      }

      id = R.id.llFooterBlock;
      LinearLayout llFooterBlock = (LinearLayout) ViewLookup.findChildView(rootView, id);
      if (llFooterBlock == null) {
        break missingId;
      }

      id = R.id.llInnerBlocks;
      LinearLayout llInnerBlocks = (LinearLayout) ViewLookup.findChildView(rootView, id);
      if (llInnerBlocks == null) {
        break missingId;
      }

      id = R.id.llLeftActions;
      LinearLayout llLeftActions = (LinearLayout) ViewLookup.findChildView(rootView, id);
      if (llLeftActions == null) {
        break missingId;
      }

      id = R.id.llModeratorFooter;
      LinearLayout llModeratorFooter = (LinearLayout) ViewLookup.findChildView(rootView, id);
      if (llModeratorFooter == null) {
        break missingId;
      }

      id = R.id.llRightActions;
      LinearLayout llRightActions = (LinearLayout) ViewLookup.findChildView(rootView, id);
      if (llRightActions == null) {
        break missingId;
      }

      id = R.id.moderatorBarBlockLineSeparator;
      View moderatorBarBlockLineSeparator = ViewLookup.findChildView(rootView, id);
      if (moderatorBarBlockLineSeparator == null) {
        break missingId;
      }

      id = R.id.pvVideo;
      VideoPlayerView pvVideo = (VideoPlayerView) ViewLookup.findChildView(rootView, id);
      if (pvVideo == null) {
        break missingId;
      }

      id = R.id.rlImage;
      ImageContainerLayout rlImage = (ImageContainerLayout) ViewLookup.findChildView(rootView, id);
      if (rlImage == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = (TextView) ViewLookup.findChildView(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      // The root stands in for tvMainLayout, so this step sets no id and cannot break. A root that
      // is not an ImageContainerLayout throws ClassCastException here.
      ImageContainerLayout tvMainLayout = (ImageContainerLayout) rootView;

      id = R.id.tvSupplementary;
      TextView tvSupplementary = (TextView) ViewLookup.findChildView(rootView, id);
      if (tvSupplementary == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = (TextView) ViewLookup.findChildView(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewLookup.findChildView(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView and tvMainLayout are passed the same reference, so getRoot() and the tvMainLayout
      // field return the same inflated root.
      return new BlockFeedTopicBinding((ImageContainerLayout) rootView, btnExpand,
          footerBlockLineSeparator, gCenter, ivContextualMenu, ivImage, ivSupplementary,
          llAttachments, llFooterBlock, llInnerBlocks, llLeftActions, llModeratorFooter,
          llRightActions, moderatorBarBlockLineSeparator, pvVideo, rlImage, tvDescription,
          tvMainLayout, tvSupplementary, tvTime, tvTitle);
    }
    // This is reached only by a break. id then names the first required view found missing, in the
    // order above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
