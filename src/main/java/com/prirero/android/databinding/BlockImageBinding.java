/*
 * Inflates block_image and binds its RelativeLayout root plus an image view and a title view. Both
 * inflate overloads end in bind. bind finds each child by id, throws NullPointerException naming
 * the first missing one, then casts the root and builds the binding.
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

public final class BlockImageBinding {
  private final RelativeLayout rootView;

  /**
   * The field is camel-cased, but the layout id it is found under is block_image. Error messages
   * use that id form.
   */
  public final AppCompatImageView blockImage;

  public final TextView blockTitle;

  private BlockImageBinding(RelativeLayout rootView, AppCompatImageView blockImage,
      TextView blockTitle) {
    this.rootView = rootView;
    this.blockImage = blockImage;
    this.blockTitle = blockTitle;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static BlockImageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BlockImageBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false in this call, so the layout is never added by the inflater. Attaching
    // is left to the addView below.
    View root = inflater.inflate(R.layout.block_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BlockImageBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // The lookup order sets which id is reported: with both views missing, block_image is named
      // first.
      id = R.id.block_image;
      AppCompatImageView blockImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (blockImage == null) {
        break missingId;
      }

      id = R.id.block_title;
      TextView blockTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (blockTitle == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails this cast, but only after both children have
      // been found.
      return new BlockImageBinding((RelativeLayout) rootView, blockImage, blockTitle);
    }
    // For a missing title, the message ends with ":id/block_title", the resource name rather than
    // the field name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
