/*
 * Binds the set_branding_dialog layout: a LinearLayout root holding a Material TextInputEditText,
 * a LinearLayout buttonPanel, cancel and ok Buttons, a ProgressBar, a Space and a TextView.
 * inflate inflates the layout and delegates to bind, which checks the seven IDs one after another
 * and only then builds the binding. Because bind searches by ID under the root, the buttons are
 * found even if they sit inside buttonPanel rather than directly under the root.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.prirero.android.R;

public final class SetBrandingDialogBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A TextInputEditText from the Material Components library, so the layout must declare that
   * class or a subclass for bind's assignment to succeed.
   */
  @NonNull
  public final TextInputEditText brandingTextInputEditText;

  @NonNull
  public final LinearLayout buttonPanel;

  @NonNull
  public final Button cancel;

  @NonNull
  public final Button ok;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Space spacer;

  @NonNull
  public final TextView subtitleTextView;

  /**
   * Called only from bind, once every view has been found.
   */
  private SetBrandingDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText brandingTextInputEditText, @NonNull LinearLayout buttonPanel,
      @NonNull Button cancel, @NonNull Button ok, @NonNull ProgressBar progressBar,
      @NonNull Space spacer, @NonNull TextView subtitleTextView) {
    this.rootView = rootView;
    this.brandingTextInputEditText = brandingTextInputEditText;
    this.buttonPanel = buttonPanel;
    this.cancel = cancel;
    this.ok = ok;
    this.progressBar = progressBar;
    this.spacer = spacer;
    this.subtitleTextView = subtitleTextView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetBrandingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back detached and without LayoutParams from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetBrandingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for LayoutParams; a true attachToParent triggers addView below and
    // so needs a non-null parent.
    View root = inflater.inflate(R.layout.set_branding_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetBrandingDialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends in the exception below.
    int id;
    // Seven lookups run in order. A missing progressBar, for example, leaves id at
    // R.id.progressBar, skips spacer and subtitleTextView, and goes to the throw.
    missingId: {
      id = R.id.brandingTextInputEditText;
      TextInputEditText brandingTextInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (brandingTextInputEditText == null) {
        break missingId;
      }

      id = R.id.buttonPanel;
      LinearLayout buttonPanel = ViewBindings.findChildViewById(rootView, id);
      if (buttonPanel == null) {
        break missingId;
      }

      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.ok;
      Button ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.spacer;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.subtitleTextView;
      TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      // The cast accepts only a LinearLayout root; any other type throws ClassCastException after
      // every lookup succeeds.
      return new SetBrandingDialogBinding((LinearLayout) rootView, brandingTextInputEditText,
          buttonPanel, cancel, ok, progressBar, spacer, subtitleTextView);
    }
    // Resolves the ID of the failed lookup to a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
