package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.prirero.android.R;

/**
 * Holds the views of fragment_webview_nav: a ConstraintLayout root with one FrameLayout container.
 */
public final class FragmentWebviewNavBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout webViewContainer;

  private FragmentWebviewNavBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout webViewContainer) {
    this.rootView = rootView;
    this.webViewContainer = webViewContainer;
  }

  @NonNull
  public final View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public final ConstraintLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static FragmentWebviewNavBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebviewNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_webview_nav, parent, false);
    // The view is added before bind runs. If bind throws, the inflated view stays attached to
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebviewNavBinding bind(@NonNull View rootView) {
    // The lookup records its ID so a missing view can be named in the exception.
    int id;
    // With a single lookup, web_view_container is the only ID that can reach the throw.
    missingId: {
      id = R.id.web_view_container;
      FrameLayout webViewContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (webViewContainer == null) {
        break missingId;
      }

      // The root is cast only after the container is found. A root that is not a ConstraintLayout throws
      // ClassCastException.
      return new FragmentWebviewNavBinding((ConstraintLayout) rootView, webViewContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
