/*
 * Binds the block_list layout so callers reach its root container, right button, title and row
 * container as typed fields instead of repeated findViewById calls. Both inflate overloads end in
 * bind. bind casts the root, looks up the three child views by id and stores them in an immutable
 * binding. A missing child stops construction with an exception that names its id.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.prirero.android.R;

public final class BlockListBinding {
  private final RelativeLayout rootView;

  /**
   * Same object as rootView, because bind casts the root view itself into this field rather than
   * looking it up by id.
   */
  public final RelativeLayout blockListContainer;

  public final Button blockRightButton;

  public final TextView blockTitle;

  public final LinearLayout listRowBlocksContainer;

  public final View getRoot() {
    return rootView;
  }
  private BlockListBinding(RelativeLayout rootView, RelativeLayout blockListContainer,
      Button blockRightButton, TextView blockTitle, LinearLayout listRowBlocksContainer) {
    this.rootView = rootView;
    this.blockListContainer = blockListContainer;
    this.blockRightButton = blockRightButton;
    this.blockTitle = blockTitle;
    this.listRowBlocksContainer = listRowBlocksContainer;
  }
  public final RelativeLayout getRootView() {
    return rootView;
  }
  public static BlockListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
  /**
   * The layout is inflated with attachToRoot false, so parent can supply layout params without
   * attaching; attaching is done separately by addView, which needs a non-null parent whenever
   * attachToParent is true.
   */
  public static BlockListBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View view = inflater.inflate(R.layout.block_list, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }
  public static BlockListBinding bind(View rootView) {
    // The root is cast before any lookup, so a root that is not a RelativeLayout fails with
    // ClassCastException before any child is searched.
    RelativeLayout blockListContainer = (RelativeLayout) rootView;

    int id;
    // Each null lookup breaks out to the shared throw below. id is set before each lookup, so
    // after a break it holds the first missing id, checked in the order button, title, row
    // container.
    missingId: {
      id = R.id.block_right_button;
      Button blockRightButton = ViewBindings.findChildViewById(rootView, id);
      if (blockRightButton == null) {
        break missingId;
      }

      id = R.id.block_title;
      TextView blockTitle = ViewBindings.findChildViewById(rootView, id);
      if (blockTitle == null) {
        break missingId;
      }

      id = R.id.list_row_blocks_container;
      LinearLayout listRowBlocksContainer = ViewBindings.findChildViewById(rootView, id);
      if (listRowBlocksContainer == null) {
        break missingId;
      }

      return new BlockListBinding((RelativeLayout) rootView, blockListContainer, blockRightButton, blockTitle, listRowBlocksContainer);
    }
    // getResourceName turns the numeric id into its resource name; a missing title gives a message
    // ending in id/block_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
