/*
 * Binds block_separator, a LinearLayout wrapper holding one separator view. inflate builds the
 * view and bind finds the separator by id, throwing if it is absent.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.prirero.android.R;

public final class BlockSeparatorBinding {
  private final LinearLayout rootView;

  /**
   * Plain View type, so the layout may use any view class for the separator.
   */
  public final View vSeparator;

  public final View getRoot() {
    return rootView;
  }
  private BlockSeparatorBinding(LinearLayout rootView, View vSeparator) {
    this.rootView = rootView;
    this.vSeparator = vSeparator;
  }
  public final LinearLayout getRootView() {
    return rootView;
  }
  public static BlockSeparatorBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
  /**
   * The separator is inflated unattached and added to parent only when attachToParent is true,
   * which then needs a non-null parent.
   */
  public static BlockSeparatorBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View view = inflater.inflate(R.layout.block_separator, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }
  public static BlockSeparatorBinding bind(View rootView) {
    int id;
    missingId: {
      // There is only one lookup, so a failure always reports vSeparator.
      id = R.id.vSeparator;
      View vSeparator = ViewBindings.findChildViewById(rootView, id);
      if (vSeparator == null) {
        break missingId;
      }

      // The root is cast only after the lookup succeeds.
      return new BlockSeparatorBinding((LinearLayout) rootView, vSeparator);
    }
    // The id is converted to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
