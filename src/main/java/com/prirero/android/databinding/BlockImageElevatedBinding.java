/*
 * Wraps an inflated block_image_elevated layout and exposes only its CardView root. Both inflate
 * overloads inflate the layout and pass the result to bind, which checks and casts the root. No
 * child views are looked up, so a layout without any children still binds.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;

import com.prirero.android.R;

public final class BlockImageElevatedBinding {
  private final CardView rootView;

  private BlockImageElevatedBinding(CardView rootView) {
    this.rootView = rootView;
  }

  public CardView getRoot() {
    return rootView;
  }

  public static BlockImageElevatedBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BlockImageElevatedBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here. With attachToParent true and parent
    // null, addView below throws NullPointerException.
    View root = inflater.inflate(R.layout.block_image_elevated, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BlockImageElevatedBinding bind(View rootView) {
    // A null view is rejected by name. A non-CardView view fails the cast instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast runs only after the null check above has passed.
    return new BlockImageElevatedBinding((CardView) rootView);
  }
}
