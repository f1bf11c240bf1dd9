/*
 * Binds the block_feed_comment tree into one object with typed references to its text views,
 * images, action and footer rows, separators, a guideline and a PlayerControlView. The inflate
 * overloads produce the tree and pass it to bind. bind checks every required id and calls the
 * private constructor only after all lookups have succeeded. A caller therefore never receives a
 * partly filled binding; any failure surfaces as an exception from bind.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.prirero.android.R;

import o.PlayerControlView;

/**
 * Binding for block_feed_comment. The root is a ConstraintLayout, exposed both by getRoot() and as
 * tvMainLayout. There are twenty more required children, all final and non-null once bind
 * succeeds.
 */
public final class BlockFeedCommentBinding {
  private final ConstraintLayout rootView;

  public final TextView btnExpand;

  /**
   * This is typed as plain View because bind does no cast on this lookup, so any widget class may
   * carry this id.
   */
  public final View footerBlockLineSeparator;

  /**
   * This is a ConstraintLayout Guideline; the cast in bind requires this exact type or a subclass.
   */
  public final Guideline gCenter;

  public final ImageView ivContextualMenu;

  public final ImageView ivImage;

  /**
   * This is declared as AppCompatImageView rather than ImageView, so the layout must provide that
   * class or a subclass for the cast in bind to succeed.
   */
  public final AppCompatImageView ivProfile;

  public final ImageView ivSupplementary;

  public final LinearLayout llAttachments;

  public final LinearLayout llFooterBlock;

  public final LinearLayout llInnerBlocks;

  public final LinearLayout llLeftActions;

  public final LinearLayout llModeratorFooter;

  public final LinearLayout llRightActions;

  /**
   * Like footerBlockLineSeparator, this is kept as an uncast View.
   */
  public final View moderatorBarBlockLineSeparator;

  public final PlayerControlView pvVideo;

  public final ConstraintLayout rlImage;

  public final TextView tvComment;

  public final TextView tvInfo;

  /**
   * This is not a child: bind assigns the root itself here, so this field and getRoot always
   * return the same ConstraintLayout.
   */
  public final ConstraintLayout tvMainLayout;

  public final TextView tvName;

  public final TextView tvSupplementary;

  private BlockFeedCommentBinding(ConstraintLayout rootView, TextView btnExpand,
      View footerBlockLineSeparator, Guideline gCenter,
      ImageView ivContextualMenu, ImageView ivImage,
      AppCompatImageView ivProfile, ImageView ivSupplementary,
      LinearLayout llAttachments, LinearLayout llFooterBlock,
      LinearLayout llInnerBlocks, LinearLayout llLeftActions,
      LinearLayout llModeratorFooter, LinearLayout llRightActions,
      View moderatorBarBlockLineSeparator, PlayerControlView pvVideo,
      ConstraintLayout rlImage, TextView tvComment, TextView tvInfo,
      ConstraintLayout tvMainLayout, TextView tvName, TextView tvSupplementary) {
    this.rootView = rootView;
    this.btnExpand = btnExpand;
    this.footerBlockLineSeparator = footerBlockLineSeparator;
    this.gCenter = gCenter;
    this.ivContextualMenu = ivContextualMenu;
    this.ivImage = ivImage;
    this.ivProfile = ivProfile;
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
    this.tvComment = tvComment;
    this.tvInfo = tvInfo;
    this.tvMainLayout = tvMainLayout;
    this.tvName = tvName;
    this.tvSupplementary = tvSupplementary;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static BlockFeedCommentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BlockFeedCommentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent, if any, supplies layout params only. Attachment is done separately below, so the
    // root, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.block_feed_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // When attachToParent is true, the view has already been added to the parent before bind
    // checks its children. If bind then throws, the view stays attached.
    return bind(root);
  }

  public static BlockFeedCommentBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.btnExpand;
      TextView btnExpand = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnExpand == null) {
        break missingId;
      }

      id = R.id.footerBlockLineSeparator;
      // There is no cast here, so this lookup fails only on a missing id and never on a wrong
      // type.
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

      id = R.id.ivProfile;
      // A view with this id that is a plain ImageView but not an AppCompatImageView throws
      // ClassCastException here instead of being reported as missing.
      AppCompatImageView ivProfile = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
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
      // The cast ties this id to PlayerControlView; a different view type under pvVideo throws
      // ClassCastException.
      PlayerControlView pvVideo = (PlayerControlView) ViewBindings.findChildViewById(rootView, id);
      if (pvVideo == null) {
        break missingId;
      }

      id = R.id.rlImage;
      // rlImage is a nested ConstraintLayout found by id. It is separate from the root
      // ConstraintLayout that is cast further down.
      ConstraintLayout rlImage = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlImage == null) {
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

      // This root cast sits between the tvInfo and tvName lookups. A root that is not a
      // ConstraintLayout throws ClassCastException here after the first eighteen ids have been
      // checked, so a missing tvName or tvSupplementary is then never reported.
      ConstraintLayout tvMainLayout = (ConstraintLayout) rootView;

      id = R.id.tvName;
      TextView tvName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvSupplementary;
      TextView tvSupplementary = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSupplementary == null) {
        break missingId;
      }

      // The root is cast a second time here. By this point the cast above has already succeeded,
      // so this one cannot fail.
      return new BlockFeedCommentBinding((ConstraintLayout) rootView, btnExpand, footerBlockLineSeparator,
          gCenter, ivContextualMenu, ivImage, ivProfile, ivSupplementary, llAttachments,
          llFooterBlock, llInnerBlocks, llLeftActions, llModeratorFooter, llRightActions,
          moderatorBarBlockLineSeparator, pvVideo, rlImage, tvComment, tvInfo, tvMainLayout, tvName,
          tvSupplementary);
    }
    // For example, if every lookup succeeds up to llInnerBlocks and that one returns null, id
    // still holds R.id.llInnerBlocks and the message names it. The remaining ids are not examined.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
