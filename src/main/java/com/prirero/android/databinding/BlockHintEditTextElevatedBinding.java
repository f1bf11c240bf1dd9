/*
 * Inflates block_hint_edit_text_elevated and binds its root with the text field and its layout.
 * Both inflate overloads pass the inflated view to bind. bind looks up editText, then
 * editTextInput, stops at the first one missing with a NullPointerException naming it, and
 * otherwise casts the root and builds the binding.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.prirero.android.R;

/**
 * Has the same two fields as BlockHintEditTextBinding, but the root must be a CardView. Any
 * other root type fails the cast with ClassCastException.
 */
public final class BlockHintEditTextElevatedBinding {
  private final CardView rootView;

  /**
   * Both fields are resolved by id under the CardView root. Their nesting within the card is not
   * checked.
   */
  public final TextInputEditText editText;

  public final TextInputLayout editTextInput;

  private BlockHintEditTextElevatedBinding(CardView rootView,
      TextInputEditText editText, TextInputLayout editTextInput) {
    this.rootView = rootView;
    this.editText = editText;
    this.editTextInput = editTextInput;
  }

  public CardView getRoot() {
    return rootView;
  }

  public static BlockHintEditTextElevatedBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params during inflation. The view is added to it separately,
   * and only when attachToParent is true.
   */
  public static BlockHintEditTextElevatedBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.block_hint_edit_text_elevated, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BlockHintEditTextElevatedBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // id always names the lookup in progress. If editText is found but editTextInput is not, id is
    // R.id.editTextInput when the throw runs.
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

      // The CardView cast runs only after both children are found, so a wrong root type surfaces
      // only when neither child is missing.
      return new BlockHintEditTextElevatedBinding((CardView) rootView, editText,
          editTextInput);
    }
    // The thrown message includes the package-qualified name of the missing id, for example ending
    // in ":id/editText".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
