/*
 * Inflates block_feed_topic and binds twenty public fields: nineteen children found by id, plus
 * the ConstraintLayout root, which fills both rootView and tvMainLayout. Both inflate overloads
 * end in bind. bind checks the children in field order and casts each one, and only builds the
 * binding once every lookup succeeds. The first missing id raises NullPointerException naming that
 * id. A child of the wrong class, or a root that is not a ConstraintLayout, raises
 * ClassCastException instead.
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

import o.PlayerControlView;

public final class BlockFeedTopicBinding {
  private final ConstraintLayout rootView;

  public final TextView btnExpand;

  /**
   * Typed as plain View, so bind accepts any view class found under this id without a cast.
   */
  public final View footerBlockLineSeparator;

  /**
   * bind casts the view found under gCenter to Guideline, so a view of another class with that id
   * throws ClassCastException.
   */
  public final Guideline gCenter;

  public final ImageView ivContextualMenu;

  public final ImageView ivImage;

  public final ImageView ivSupplementary;

  public final LinearLayout llAttachments;

  public final LinearLayout llFooterBlock;

  public final LinearLayout llInnerBlocks;

  public final LinearLayout llLeftActions;

  public final LinearLayout llModeratorFooter;

  public final LinearLayout llRightActions;

  /**
   * Like footerBlockLineSeparator, this field is a plain View and gets no cast in bind.
   */
  public final View moderatorBarBlockLineSeparator;

  /**
   * bind requires a PlayerControlView under pvVideo. A missing view throws the
   * NullPointerException; a different class fails the cast.
   */
  public final PlayerControlView pvVideo;

  public final ConstraintLayout rlImage;

  public final TextView tvDescription;

  /**
   * Holds the same object that getRoot() returns, because bind passes the cast root to both
   * constructor parameters.
   */
  public final ConstraintLayout tvMainLayout;

  public final TextView tvSupplementary;

  public final TextView tvTime;

  public final TextView tvTitle;

  /**
   * Arguments are positional, so their order here must match the call in bind exactly. Swapping
   * two fields of the same type, such as two TextViews, would compile but bind the wrong views.
   */
  private BlockFeedTopicBinding(ConstraintLayout rootView, TextView btnExpand,
      View footerBlockLineSeparator, Guideline gCenter,
      ImageView ivContextualMenu, ImageView ivImage,
      ImageView ivSupplementary, LinearLayout llAttachments,
      LinearLayout llFooterBlock, LinearLayout llInnerBlocks,
      LinearLayout llLeftActions, LinearLayout llModeratorFooter,
      LinearLayout llRightActions, View moderatorBarBlockLineSeparator,
      PlayerControlView pvVideo, ConstraintLayout rlImage,
      TextView tvDescription, ConstraintLayout tvMainLayout,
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

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static BlockFeedTopicBinding inflate(LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root keeps no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  public static BlockFeedTopicBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params only. Adding to it is done separately, and
    // with attachToParent true a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.block_feed_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BlockFeedTopicBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // id is updated before each lookup, so on a break it names the view that was not found. For
    // example, if btnExpand through ivContextualMenu are present but ivImage is absent, id is
    // R.id.ivImage at the throw.
    missingId: {
      id = R.id.btnExpand;
      TextView btnExpand = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnExpand == null) {
        break missingId;
      }

      id = R.id.footerBlockLineSeparator;
      // No cast is applied here, so only the absence of a view with this id can fail this step.
      View footerBlockLineSeparator = ViewBindings.findChildViewById(rootView, id);
      if (footerBlockLineSeparator == null) {
        break missingId;
      }

      id = R.id.gCenter;
      Guideline gCenter = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (gCenter == null) {
        break missingId;
      }

      id = R.id.ivContextualMenu;
      ImageView ivContextualMenu = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivContextualMenu == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ImageView ivImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.ivSupplementary;
      ImageView ivSupplementary = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSupplementary == null) {
        break missingId;
      }

      id = R.id.llAttachments;
      LinearLayout llAttachments = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llAttachments == null) {
        break missingId;
      }

      id = R.id.llFooterBlock;
      LinearLayout llFooterBlock = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llFooterBlock == null) {
        break missingId;
      }

      id = R.id.llInnerBlocks;
      LinearLayout llInnerBlocks = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llInnerBlocks == null) {
        break missingId;
      }

      id = R.id.llLeftActions;
      LinearLayout llLeftActions = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llLeftActions == null) {
        break missingId;
      }

      id = R.id.llModeratorFooter;
      LinearLayout llModeratorFooter = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llModeratorFooter == null) {
        break missingId;
      }

      id = R.id.llRightActions;
      LinearLayout llRightActions = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llRightActions == null) {
        break missingId;
      }

      id = R.id.moderatorBarBlockLineSeparator;
      View moderatorBarBlockLineSeparator = ViewBindings.findChildViewById(rootView, id);
      if (moderatorBarBlockLineSeparator == null) {
        break missingId;
      }

      id = R.id.pvVideo;
      // A view found under pvVideo that is not a PlayerControlView throws ClassCastException here,
      // ahead of any later missing-view report.
      PlayerControlView pvVideo = (PlayerControlView) ViewBindings.findChildViewById(rootView, id);
      if (pvVideo == null) {
        break missingId;
      }

      id = R.id.rlImage;
      ConstraintLayout rlImage = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlImage == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      // The root stands in for tvMainLayout, so this step sets no id and cannot break. A root that
      // is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout tvMainLayout = (ConstraintLayout) rootView;

      // This step runs only after the root cast above has passed. With a root of the wrong type, a
      // missing tvSupplementary, tvTime or tvTitle is never reported, because the cast throws
      // first. A missing btnExpand through tvDescription is still reported before the cast.
      id = R.id.tvSupplementary;
      TextView tvSupplementary = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSupplementary == null) {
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

      // This second cast of the root cannot fail, because the same object was already cast for
      // tvMainLayout.
      return new BlockFeedTopicBinding((ConstraintLayout) rootView, btnExpand,
          footerBlockLineSeparator, gCenter, ivContextualMenu, ivImage, ivSupplementary,
          llAttachments, llFooterBlock, llInnerBlocks, llLeftActions, llModeratorFooter,
          llRightActions, moderatorBarBlockLineSeparator, pvVideo, rlImage, tvDescription,
          tvMainLayout, tvSupplementary, tvTime, tvTitle);
    }
    // The message carries the full resource name of the missing view, for example ending in
    // ":id/ivImage" for the case above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
