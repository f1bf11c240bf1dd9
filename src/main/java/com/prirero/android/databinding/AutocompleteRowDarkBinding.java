/*
 * Builds an object that holds the autocomplete_row_dark view tree and gives typed access to its
 * icon and text children. Either inflate overload builds the view tree and hands it to bind. bind
 * finds both children and then constructs the holder, whose fields never change after
 * construction. bind can also be called directly on a tree that was inflated elsewhere.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.prirero.android.R;

public final class AutocompleteRowDarkBinding {
  private final ConstraintLayout rootView;

  public final ImageView icon;

  public final TextView text;

  private AutocompleteRowDarkBinding(ConstraintLayout rootView, ImageView icon, TextView text) {
    this.rootView = rootView;
    this.icon = icon;
    this.text = text;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static AutocompleteRowDarkBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AutocompleteRowDarkBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching, so the returned view is the layout root
    // itself and not the parent. The parent only supplies layout params here, and attachment is
    // done by addView below.
    View root = inflater.inflate(R.layout.autocomplete_row_dark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AutocompleteRowDarkBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here.
      return new AutocompleteRowDarkBinding((ConstraintLayout) rootView, icon, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
