/*
 * Wraps a block_elevating_container view tree whose root is a CardView and exposes only that root.
 * inflate creates the tree and calls bind, which checks for null and casts.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;

import com.prirero.android.R;

/**
 * Binds only the CardView root of block_elevating_container; no child fields exist.
 */
public final class BlockElevatingContainerBinding {
  private final CardView rootView;

  private BlockElevatingContainerBinding(CardView rootView) {
    this.rootView = rootView;
  }

  public CardView getRoot() {
    return rootView;
  }

  public static BlockElevatingContainerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BlockElevatingContainerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.block_elevating_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BlockElevatingContainerBinding bind(View rootView) {
    // With no children to search, a null root is the only missing case this rejects. A root of any
    // other type fails at the cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new BlockElevatingContainerBinding((CardView) rootView);
  }
}
