/*
 * Binds block_list_row_elevated by wrapping the inflated view, with no child lookups; getRoot and
 * getRootView return the same reference.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;

import com.prirero.android.R;

/**
 * Binding for block_list_row_elevated. It carries only the CardView root.
 */
public final class BlockListRowElevatedBinding {
  private final CardView rootView;

  public final View getRoot() {
    return rootView;
  }
  private BlockListRowElevatedBinding(CardView rootView) {
    this.rootView = rootView;
  }
  public final CardView getRootView() {
    return rootView;
  }
  public static BlockListRowElevatedBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
  /**
   * The view is inflated unattached and added to parent only when attachToParent is true, which
   * then requires a non-null parent.
   */
  public static BlockListRowElevatedBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View view = inflater.inflate(R.layout.block_list_row_elevated, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }
  /**
   * A null view gets an explicit NullPointerException with the message rootView, while a view that
   * is not a CardView fails at the cast with ClassCastException.
   */
  public static BlockListRowElevatedBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new BlockListRowElevatedBinding((CardView) rootView);
  }
}
