/*
 * Wraps an inflated block_feed_comment_elevated layout and exposes only its CardView root. Both
 * inflate overloads create the view and pass it to bind, which rejects null and casts the root. No
 * child views are looked up.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;

import com.prirero.android.R;

public final class BlockFeedCommentElevatedBinding {
  private final CardView rootView;

  private BlockFeedCommentElevatedBinding(CardView rootView) {
    this.rootView = rootView;
  }

  public CardView getRoot() {
    return rootView;
  }

  public static BlockFeedCommentElevatedBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BlockFeedCommentElevatedBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without adding the view. Attaching happens below, and only when asked.
    View root = inflater.inflate(R.layout.block_feed_comment_elevated, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BlockFeedCommentElevatedBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new BlockFeedCommentElevatedBinding((CardView) rootView);
  }
}
