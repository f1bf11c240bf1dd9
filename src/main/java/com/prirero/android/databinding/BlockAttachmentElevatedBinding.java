package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;

import com.prirero.android.R;

/**
 * Binding for a layout whose children are not bound; only the CardView root is kept.
 */
public final class BlockAttachmentElevatedBinding {
  private final CardView rootView;

  private BlockAttachmentElevatedBinding(CardView rootView) {
    this.rootView = rootView;
  }

  public CardView getRoot() {
    return rootView;
  }

  public static BlockAttachmentElevatedBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BlockAttachmentElevatedBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.block_attachment_elevated, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With no children to find, a null root is the only missing view this can report. Any
   * non-CardView root fails at the cast below.
   */
  public static BlockAttachmentElevatedBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new BlockAttachmentElevatedBinding((CardView) rootView);
  }
}
