/*
 * Binds block_selectable_item, a LinearLayout item pairing an image with a text label. inflate
 * builds the item and hands it to bind. bind finds both children by id and returns the binding, or
 * throws on the first missing one. No listener or state is set here; the binding only holds the
 * references.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBindings;

import com.prirero.android.R;

public final class BlockSelectableItemBinding {
  private final LinearLayout rootView;

  /**
   * Looked up as AppCompatImageView, so the view under this id must be that class or a subclass.
   */
  public final AppCompatImageView selectableBlockImageView;

  public final TextView selectableBlockTextView;

  public final View getRoot() {
    return rootView;
  }
  private BlockSelectableItemBinding(LinearLayout rootView,
      AppCompatImageView selectableBlockImageView, TextView selectableBlockTextView) {
    this.rootView = rootView;
    this.selectableBlockImageView = selectableBlockImageView;
    this.selectableBlockTextView = selectableBlockTextView;
  }
  public final LinearLayout getRootView() {
    return rootView;
  }
  public static BlockSelectableItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
  /**
   * attachToRoot is false so parent only provides layout params; the item is added to parent only
   * when attachToParent is true, and parent must then be non-null.
   */
  public static BlockSelectableItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View view = inflater.inflate(R.layout.block_selectable_item, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }
  public static BlockSelectableItemBinding bind(View rootView) {
    int id;
    // The image is checked before the text, so if both are absent the message names
    // selectableBlockImageView.
    missingId: {
      id = R.id.selectableBlockImageView;
      AppCompatImageView selectableBlockImageView = ViewBindings.findChildViewById(rootView, id);
      if (selectableBlockImageView == null) {
        break missingId;
      }

      id = R.id.selectableBlockTextView;
      TextView selectableBlockTextView = ViewBindings.findChildViewById(rootView, id);
      if (selectableBlockTextView == null) {
        break missingId;
      }

      // The cast to LinearLayout is applied only after both children are found.
      return new BlockSelectableItemBinding((LinearLayout) rootView, selectableBlockImageView, selectableBlockTextView);
    }
    // The id from the failed step is mapped to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
