/*
 * Binds the block_card layout, whose root is a CardView holding a LinearLayout and a placeholder
 * ImageView. inflate creates the tree and defers to bind, which requires both children and then
 * wraps the root. The root is exposed twice, through getRoot and the rootCardView field, and both
 * refer to the same object.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.prirero.android.R;

public final class BlockCardBinding {
  private final CardView rootView;

  public final LinearLayout blockCardLayout;

  public final ImageView cardBlockPlaceholder;

  /**
   * This is not a child lookup: bind sets it from the root itself, so it is the same object that
   * getRoot returns.
   */
  public final CardView rootCardView;

  private BlockCardBinding(CardView rootView, LinearLayout blockCardLayout,
      ImageView cardBlockPlaceholder, CardView rootCardView) {
    this.rootView = rootView;
    this.blockCardLayout = blockCardLayout;
    this.cardBlockPlaceholder = cardBlockPlaceholder;
    this.rootCardView = rootCardView;
  }

  public CardView getRoot() {
    return rootView;
  }

  public static BlockCardBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BlockCardBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.block_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BlockCardBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.blockCardLayout;
      LinearLayout blockCardLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (blockCardLayout == null) {
        break missingId;
      }

      id = R.id.cardBlockPlaceholder;
      ImageView cardBlockPlaceholder = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (cardBlockPlaceholder == null) {
        break missingId;
      }

      // The root is cast only after both children are found. A missing child is therefore reported
      // by its id before a wrong root type can throw ClassCastException.
      CardView rootCardView = (CardView) rootView;

      return new BlockCardBinding((CardView) rootView, blockCardLayout, cardBlockPlaceholder,
          rootCardView);
    }
    // This is reached only by breaking out of the labeled block, and id still holds the id of the
    // lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
