/*
 * Provides typed fields for the block_card_elevated layout, which has the same shape as
 * block_card: a CardView root with a LinearLayout and a placeholder ImageView. Callers inflate
 * through either overload or hand an existing tree to bind. bind fails with a NullPointerException
 * that names the first missing child; otherwise it returns a holder whose fields never change.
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

public final class BlockCardElevatedBinding {
  private final CardView rootView;

  public final LinearLayout blockCardLayout;

  public final ImageView cardBlockPlaceholder;

  /**
   * Points at the root view, the same object getRoot returns. bind assigns it without any child
   * lookup.
   */
  public final CardView rootCardView;

  private BlockCardElevatedBinding(CardView rootView,
      LinearLayout blockCardLayout, ImageView cardBlockPlaceholder,
      CardView rootCardView) {
    this.rootView = rootView;
    this.blockCardLayout = blockCardLayout;
    this.cardBlockPlaceholder = cardBlockPlaceholder;
    this.rootCardView = rootCardView;
  }

  public CardView getRoot() {
    return rootView;
  }

  public static BlockCardElevatedBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BlockCardElevatedBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. attachToRoot stays false, so inflate returns
    // the CardView root, which is what bind needs.
    View root = inflater.inflate(R.layout.block_card_elevated, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BlockCardElevatedBinding bind(View rootView) {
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

      CardView rootCardView = (CardView) rootView;

      return new BlockCardElevatedBinding((CardView) rootView, blockCardLayout,
          cardBlockPlaceholder, rootCardView);
    }
    // For example, if cardBlockPlaceholder is absent, id holds R.id.cardBlockPlaceholder when the
    // break fires, and the message ends with that entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
