/*
 * Binds block_list_row, a RelativeLayout row holding a right image, title, subtitle and a coloured
 * side tag. inflate creates the row from the layout and hands it to bind. bind resolves the four
 * children by id and stores them in final fields. If any child is missing, bind throws instead of
 * returning a partly filled binding.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBindings;

import com.prirero.android.R;

public final class BlockListRowBinding {
  private final RelativeLayout rootView;

  public final AppCompatImageView blockRightImage;

  public final TextView blockSubtitle;

  public final TextView blockTitle;

  /**
   * Typed as plain View, so any view class carrying this id satisfies the lookup.
   */
  public final View colouredSideTag;

  public final View getRoot() {
    return rootView;
  }
  private BlockListRowBinding(RelativeLayout rootView, AppCompatImageView blockRightImage,
      TextView blockSubtitle, TextView blockTitle, View colouredSideTag) {
    this.rootView = rootView;
    this.blockRightImage = blockRightImage;
    this.blockSubtitle = blockSubtitle;
    this.blockTitle = blockTitle;
    this.colouredSideTag = colouredSideTag;
  }
  public final RelativeLayout getRootView() {
    return rootView;
  }
  public static BlockListRowBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
  /**
   * When attachToParent is true the row is added to parent after inflation, so parent must be
   * non-null in that case; with false the caller must add it, for example through an adapter.
   */
  public static BlockListRowBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View view = inflater.inflate(R.layout.block_list_row, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }
  public static BlockListRowBinding bind(View rootView) {
    int id;
    // Lookups run in the order right image, subtitle, title, side tag, and id keeps the last one
    // tried. If the title is missing, the message names block_title even when the side tag is
    // missing too.
    missingId: {
      id = R.id.block_right_image;
      AppCompatImageView blockRightImage = ViewBindings.findChildViewById(rootView, id);
      if (blockRightImage == null) {
        break missingId;
      }

      id = R.id.block_subtitle;
      TextView blockSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (blockSubtitle == null) {
        break missingId;
      }

      id = R.id.block_title;
      TextView blockTitle = ViewBindings.findChildViewById(rootView, id);
      if (blockTitle == null) {
        break missingId;
      }

      id = R.id.coloured_side_tag;
      View colouredSideTag = ViewBindings.findChildViewById(rootView, id);
      if (colouredSideTag == null) {
        break missingId;
      }

      // The root is cast only after all four lookups succeed, so a wrong root type surfaces as
      // ClassCastException and not as a missing-view error.
      return new BlockListRowBinding((RelativeLayout) rootView, blockRightImage, blockSubtitle, blockTitle, colouredSideTag);
    }
    // The numeric id is resolved to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
