package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;

import com.prirero.android.R;

/**
 * Wraps only the CardView root of block_feed_topic_elevated. No children are looked up or
 * checked.
 */
public final class BlockFeedTopicElevatedBinding {
  private final CardView rootView;

  private BlockFeedTopicElevatedBinding(CardView rootView) {
    this.rootView = rootView;
  }

  public CardView getRoot() {
    return rootView;
  }

  public static BlockFeedTopicElevatedBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BlockFeedTopicElevatedBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the layout's own root is returned. parent only supplies
    // layout params and is attached by hand.
    View root = inflater.inflate(R.layout.block_feed_topic_elevated, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BlockFeedTopicElevatedBinding bind(View rootView) {
    // A null view is rejected by name. A non-CardView view fails the cast instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new BlockFeedTopicElevatedBinding((CardView) rootView);
  }
}
