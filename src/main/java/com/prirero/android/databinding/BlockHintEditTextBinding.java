/*
 * Inflates block_hint_edit_text and binds its FrameLayout root together with two Material text
 * field views. Both inflate overloads end in bind, which looks up editText and then editTextInput
 * by id, then casts the root. The first lookup that fails decides which id the error names.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.prirero.android.R;

/**
 * Holds the FrameLayout root of block_hint_edit_text with its TextInputEditText and TextInputLayout.
 * bind throws rather than leave either null.
 */
public final class BlockHintEditTextBinding {
  private final FrameLayout rootView;

  /**
   * Both fields are found independently from the root. bind does not check that editText sits
   * inside editTextInput.
   */
  public final TextInputEditText editText;

  public final TextInputLayout editTextInput;

  private BlockHintEditTextBinding(FrameLayout rootView, TextInputEditText editText,
      TextInputLayout editTextInput) {
    this.rootView = rootView;
    this.editText = editText;
    this.editTextInput = editTextInput;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is returned unattached and without container layout
   * params.
   */
  public static BlockHintEditTextBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BlockHintEditTextBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.block_hint_edit_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BlockHintEditTextBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // If both views are missing, only editText is reported, because the search stops at the first
    // miss.
    missingId: {
      id = R.id.editText;
      TextInputEditText editText = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.editTextInput;
      TextInputLayout editTextInput = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (editTextInput == null) {
        break missingId;
      }

      // The root cast runs after both lookups. A missing child is therefore reported even when the
      // root is not a FrameLayout.
      return new BlockHintEditTextBinding((FrameLayout) rootView, editText, editTextInput);
    }
    // For a missing editTextInput, the message ends with ":id/editTextInput", the full resource
    // name from getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
