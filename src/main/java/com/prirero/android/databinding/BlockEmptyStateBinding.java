/*
 * Turns a block_empty_state tree into a holder with a typed image view and text view. Inflation
 * and binding are separate, so a tree built elsewhere can be bound too. Both paths end in bind,
 * which requires both children before it builds the holder.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.prirero.android.R;

/**
 * Holds the image and text of block_empty_state under a ConstraintLayout root.
 */
public final class BlockEmptyStateBinding {
  private final ConstraintLayout rootView;

  public final ImageView emptyStateImage;

  public final TextView emptyStateText;

  private BlockEmptyStateBinding(ConstraintLayout rootView,
      ImageView emptyStateImage, TextView emptyStateText) {
    this.rootView = rootView;
    this.emptyStateImage = emptyStateImage;
    this.emptyStateText = emptyStateText;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static BlockEmptyStateBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BlockEmptyStateBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view afterwards means the parent is used only for the
    // root's layout params. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.block_empty_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BlockEmptyStateBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.emptyStateImage;
      ImageView emptyStateImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (emptyStateImage == null) {
        break missingId;
      }

      id = R.id.emptyStateText;
      TextView emptyStateText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyStateText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new BlockEmptyStateBinding((ConstraintLayout) rootView, emptyStateImage, emptyStateText);
    }
    // Control reaches this only through a break, so id is the first of the two ids whose lookup
    // returned null. If both children are missing, only emptyStateImage is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
