/*
 * Binds block_slider_elevated by wrapping the inflated CardView without child lookups; getRoot and
 * getRootView return the same object.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;

import com.prirero.android.R;

/**
 * Binding for block_slider_elevated. Only the CardView root is exposed.
 */
public final class BlockSliderElevatedBinding {
  private final CardView rootView;

  public final View getRoot() {
    return rootView;
  }
  private BlockSliderElevatedBinding(CardView rootView) {
    this.rootView = rootView;
  }
  public final CardView getRootView() {
    return rootView;
  }
  public static BlockSliderElevatedBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
  /**
   * Inflation does not attach; addView runs only when attachToParent is true, and parent must then
   * be non-null.
   */
  public static BlockSliderElevatedBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View view = inflater.inflate(R.layout.block_slider_elevated, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }
  /**
   * A null view is rejected with an explicit NullPointerException, and any other non-CardView view
   * fails at the cast with ClassCastException.
   */
  public static BlockSliderElevatedBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new BlockSliderElevatedBinding((CardView) rootView);
  }
}
