/*
 * Inflates block_feed_inline and binds nine required children of its ConstraintLayout root into
 * public final fields. Both inflate overloads end in bind, which finds each child by id and casts
 * it to the type its field expects. The binding is built only after all nine are found. A missing
 * child stops the search at that id and throws NullPointerException naming it, so a caller never
 * gets a binding with a null field.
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
import androidx.viewbinding.ViewBindings;

import com.prirero.android.R;

public final class BlockFeedInlineBinding {
  private final ConstraintLayout rootView;

  /**
   * Every view field is assigned once, in the constructor, so it keeps pointing at the view found
   * when bind ran even if the tree is changed later.
   */
  public final ImageView ivCommentImage;

  public final AppCompatImageView ivProfile;

  public final LinearLayout llActions;

  public final LinearLayout llInnerBlocks;

  public final ImageView playFullScreenVideo;

  public final ConstraintLayout rlImage;

  public final TextView tvComment;

  public final TextView tvName;

  public final TextView tvTime;

  private BlockFeedInlineBinding(ConstraintLayout rootView,
      ImageView ivCommentImage, AppCompatImageView ivProfile,
      LinearLayout llActions, LinearLayout llInnerBlocks,
      ImageView playFullScreenVideo, ConstraintLayout rlImage,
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

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static BlockFeedInlineBinding inflate(LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  public static BlockFeedInlineBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent may be null only while attachToParent is false. With attachToParent true and a null
    // parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.block_feed_inline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Unlike the single-root bindings, there is no explicit null check on rootView here. A null root
   * still ends in a NullPointerException, but without the ID message.
   */
  public static BlockFeedInlineBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // id always holds the id of the last lookup tried, so after a break it names the missing view.
    // For example, if ivCommentImage and ivProfile are found but llActions is not, id is
    // R.id.llActions when control reaches the throw. The root cast comes only after all nine
    // lookups, so a missing child is reported before a wrong root type.
    missingId: {
      id = R.id.ivCommentImage;
      // If a view under this id has another class, this cast throws ClassCastException rather than
      // the missing-view error.
      ImageView ivCommentImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCommentImage == null) {
        break missingId;
      }

      id = R.id.ivProfile;
      AppCompatImageView ivProfile = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.llActions;
      LinearLayout llActions = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llActions == null) {
        break missingId;
      }

      id = R.id.llInnerBlocks;
      LinearLayout llInnerBlocks = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llInnerBlocks == null) {
        break missingId;
      }

      id = R.id.playFullScreenVideo;
      ImageView playFullScreenVideo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (playFullScreenVideo == null) {
        break missingId;
      }

      id = R.id.rlImage;
      ConstraintLayout rlImage = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlImage == null) {
        break missingId;
      }

      id = R.id.tvComment;
      TextView tvComment = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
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

      // The root itself must be a ConstraintLayout. Any other type throws ClassCastException,
      // not the missing-view error.
      return new BlockFeedInlineBinding((ConstraintLayout) rootView, ivCommentImage, ivProfile,
          llActions, llInnerBlocks, playFullScreenVideo, rlImage, tvComment, tvName, tvTime);
    }
    // getResourceName returns the full name in package:id/entry form, so the llActions example
    // gives a message ending in ":id/llActions".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
