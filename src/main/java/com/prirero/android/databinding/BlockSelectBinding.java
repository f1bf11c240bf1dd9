/*
 * Binds block_select, a RelativeLayout with an icon, a text label and a divider view. inflate
 * creates the view from the layout and passes it to bind. bind resolves the three children by id
 * and returns the binding, or throws naming the first child it did not find.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.prirero.android.R;

public final class BlockSelectBinding {
  private final RelativeLayout rootView;

  /**
   * Declared as plain View, so the lookup accepts any view type with this id.
   */
  public final View selectBlockDivider;

  public final ImageView selectBlockIcon;

  public final TextView selectBlockText;

  public final View getRoot() {
    return rootView;
  }
  private BlockSelectBinding(RelativeLayout rootView, View selectBlockDivider,
      ImageView selectBlockIcon, TextView selectBlockText) {
    this.rootView = rootView;
    this.selectBlockDivider = selectBlockDivider;
    this.selectBlockIcon = selectBlockIcon;
    this.selectBlockText = selectBlockText;
  }
  public final RelativeLayout getRootView() {
    return rootView;
  }
  public static BlockSelectBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
  /**
   * The layout is inflated unattached; the manual addView happens only when attachToParent is true
   * and then needs a non-null parent.
   */
  public static BlockSelectBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View view = inflater.inflate(R.layout.block_select, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }
  public static BlockSelectBinding bind(View rootView) {
    int id;
    // The order is divider, icon, text; with the icon and text both missing, the message names
    // selectBlockIcon because that lookup runs first.
    missingId: {
      id = R.id.selectBlockDivider;
      View selectBlockDivider = ViewBindings.findChildViewById(rootView, id);
      if (selectBlockDivider == null) {
        break missingId;
      }

      id = R.id.selectBlockIcon;
      ImageView selectBlockIcon = ViewBindings.findChildViewById(rootView, id);
      if (selectBlockIcon == null) {
        break missingId;
      }

      id = R.id.selectBlockText;
      TextView selectBlockText = ViewBindings.findChildViewById(rootView, id);
      if (selectBlockText == null) {
        break missingId;
      }

      // The root cast comes after the lookups, so a root of another type with all children present
      // fails here with ClassCastException.
      return new BlockSelectBinding((RelativeLayout) rootView, selectBlockDivider, selectBlockIcon, selectBlockText);
    }
    // The failing id is converted to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
