/*
 * Binds block_list_elevated, whose CardView root is reachable as a plain View through getRoot or
 * as a CardView through getRootView. Both inflate overloads end in bind, which performs no child
 * lookups.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;

import com.prirero.android.R;

public final class BlockListElevatedBinding {
  private final CardView rootView;

  public final View getRoot() {
    return rootView;
  }
  private BlockListElevatedBinding(CardView rootView) {
    this.rootView = rootView;
  }
  public final CardView getRootView() {
    return rootView;
  }
  public static BlockListElevatedBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
  /**
   * Inflation itself never attaches; the view is added to parent only when attachToParent is true,
   * and parent must then be non-null or addView cannot be called.
   */
  public static BlockListElevatedBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View view = inflater.inflate(R.layout.block_list_elevated, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }
  /**
   * A null view is rejected explicitly. A root that is not a CardView fails at the cast with
   * ClassCastException instead.
   */
  public static BlockListElevatedBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new BlockListElevatedBinding((CardView) rootView);
  }
}
