/*
 * Exposes the fragment_new_message layout as typed fields: a ScrollView root and two child views
 * of custom types. inflate hands the inflated root to bind, which finds both children by id and
 * then takes the root itself as newMessageSV. A missing child stops bind with an exception naming
 * it.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.prirero.android.R;
import com.prirero.android.ui.views.PrireRoEditText;

import o.ContrastEditText;

/**
 * Instances come only from bind, through the private constructor, so each field is final and
 * non-null.
 */
public final class FragmentNewMessageBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ContrastEditText actionEditText;

  @NonNull
  public final PrireRoEditText autocompleteContainer;

  /**
   * Set to the root itself, not found by id, so it is the object that getRoot returns.
   */
  @NonNull
  public final ScrollView newMessageSV;

  private FragmentNewMessageBinding(@NonNull ScrollView rootView,
      @NonNull ContrastEditText actionEditText,
      @NonNull PrireRoEditText autocompleteContainer, @NonNull ScrollView newMessageSV) {
    this.rootView = rootView;
    this.actionEditText = actionEditText;
    this.autocompleteContainer = autocompleteContainer;
    this.newMessageSV = newMessageSV;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated without attaching, so bind receives the ScrollView root; a given parent only
    // supplies layout params, and attachToParent true needs it non-null for addView.
    View root = inflater.inflate(R.layout.fragment_new_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewMessageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Breaking out of the block leaves id at the first child that was not found.
    missingId: {
      id = R.id.action_edit_text;
      ContrastEditText actionEditText = ViewBindings.findChildViewById(rootView, id);
      if (actionEditText == null) {
        break missingId;
      }

      id = R.id.autocompleteContainer;
      PrireRoEditText autocompleteContainer = ViewBindings.findChildViewById(rootView, id);
      if (autocompleteContainer == null) {
        break missingId;
      }

      // This cast runs only after both lookups, so a root that is not a ScrollView throws
      // ClassCastException here instead of the missing-view error.
      ScrollView newMessageSV = (ScrollView) rootView;

      // rootView is passed twice: as the private root and as newMessageSV.
      return new FragmentNewMessageBinding((ScrollView) rootView, actionEditText,
          autocompleteContainer, newMessageSV);
    }
    // With action_edit_text absent, the message names action_edit_text whether or not
    // autocompleteContainer exists.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
